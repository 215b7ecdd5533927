package com.galbevia.lannodor_.friends;

import static com.galbevia.lannodor_.TestUsers.idle;
import static com.galbevia.lannodor_.TestUsers.value;
import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendsFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


import app.prefs.PreferenceStore;
import stubs.server.HttpStandIn;
import stubs.server.StandIns;

/**
 * Friend requests, accepting, cancelling, unfriending and the old-friends move, through the feeds screens; the
 * friend sheet of a chat screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsFriendsTest {
    /**
     * Fresh accounts per test; ann signs up last and is the acting user until a test calls
     * signIn(bob).
     */
    private SelfUserBean ann, bob;

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        bob = TestUsers.signUp("bob" + System.nanoTime());
        ann = TestUsers.signUp("ann" + System.nanoTime());
        // Stored before any screen opens, since setUp runs ahead of each test.
        PreferenceStore.putString("key", "server-key");
    }

    @After
    public void tearDown() {
        TestUsers.closeAll();
    }

    /** bob's row in the feeds list: the adapter position of the first entry, bound to a view holder. */
    private static View row(FeedsFragment feeds) {
        // Lays the list out in a 1000 by 2000 box so the first item is bound;
        // findViewHolderForAdapterPosition returns null when the list is empty, and the call then
        // throws NullPointerException.
        RecyclerView list = feeds.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Stores the pair as a sent request left it: ann REQUESTED under bob's uid, bob RECEIVE under ann's. */
    private void pendingRequestFromAnn() {
        // ann's record holds bob's display name, while bob's record holds ann's username, which is
        // the text the received list shows.
        FirebaseDatabase.getInstance().getReference("FRIENDS").child(ann.getuId()).child(bob.getuId())
                .setValue(new FriendsBean(bob.getuId(), bob.getName(), "REQUESTED", ""));
        FirebaseDatabase.getInstance().getReference("FRIENDS").child(bob.getuId()).child(ann.getuId())
                .setValue(new FriendsBean(ann.getuId(), ann.getUsername(), "RECEIVE", ""));
        // Idling lets listeners see both writes before any screen opens.
        idle();
    }

    @Test
    public void requestShowsUnderReceivedAndSendsPush() {
        MainActivity main = Screens.open(R.id.navigation_feeds);
        // Built by hand with bob as its friend and shown over the activity, so no list row is
        // needed to open it.
        FeedsFragment.FriendSheet sheet = new FeedsFragment.FriendSheet();
        sheet.friend = new FriendsBean(bob.getuId(), bob.getName(), "");
        sheet.show(main.getSupportFragmentManager(), null);
        idle();
        sheet.binding.btnAddFriend.performClick();
        // The push goes out asynchronously over HTTP; waitFor polls the captured pushes for one
        // addressed to the topic named after bob's uid.
        waitFor(() -> StandIns.pushes().stream().anyMatch(p -> p.to.equals("/topics/" + bob.getuId())));
        HttpStandIn.Push push = StandIns.pushes().stream().filter(p -> p.to.equals("/topics/" + bob.getuId())).findFirst().get();
        // The push data holds the message text built from ann's username.
        assertEquals(ann.getUsername() + " send you friend request", push.data.get("message"));

        // Switching to bob and reopening the feeds tab shows the request from his side.
        TestUsers.signIn(bob);
        FeedsFragment feeds = Screens.current(Screens.open(R.id.navigation_feeds));
        // The received filter lists incoming requests, and ann's request is its first row.
        feeds.binding.receivedButton.performClick();
        assertEquals(ann.getUsername(), ((TextView) row(feeds).findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void acceptingMakesBothFriends() {
        pendingRequestFromAnn();
        TestUsers.signIn(bob);
        FeedsFragment feeds = Screens.current(Screens.open(R.id.navigation_feeds));
        feeds.binding.receivedButton.performClick();
        // Accepting rewrites both sides of the pair to FRIENDS, checked after idling.
        row(feeds).findViewById(R.id.btn_add_friend_accept).performClick();
        idle();
        assertEquals("FRIENDS", value("FRIENDS/" + ann.getuId() + "/" + bob.getuId() + "/status"));
        assertEquals("FRIENDS", value("FRIENDS/" + bob.getuId() + "/" + ann.getuId() + "/status"));
    }

    @Test
    public void cancellingAndUnfriendingRemoveBothEntries() {
        pendingRequestFromAnn();
        TestUsers.signIn(bob);
        FeedsFragment feeds = Screens.current(Screens.open(R.id.navigation_feeds));
        feeds.binding.receivedButton.performClick();
        // Cancelling asks for confirmation first; once confirmed, both records are deleted and the
        // received list empties.
        row(feeds).findViewById(R.id.btn_add_friend_cancel).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(value("FRIENDS/" + ann.getuId() + "/" + bob.getuId()));
        assertNull(value("FRIENDS/" + bob.getuId() + "/" + ann.getuId()));
        assertEquals(0, feeds.friendsAdapter.getItemCount());

        // Seeds a full friendship on both sides for the unfriend half of the test.
        FirebaseDatabase.getInstance().getReference("FRIENDS").child(bob.getuId()).child(ann.getuId())
                .setValue(new FriendsBean(ann.getuId(), ann.getUsername(), "FRIENDS", ""));
        FirebaseDatabase.getInstance().getReference("FRIENDS").child(ann.getuId()).child(bob.getuId())
                .setValue(new FriendsBean(bob.getuId(), bob.getUsername(), "FRIENDS", ""));
        // A sheet for ann, opened from feeds while bob is signed in; unfriend, once confirmed,
        // deletes both records.
        FeedsFragment.FriendSheet sheet = new FeedsFragment.FriendSheet();
        sheet.friend = new FriendsBean(ann.getuId(), ann.getName(), "");
        sheet.show(feeds.getChildFragmentManager(), null);
        idle();
        sheet.binding.btnUnfriend.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(value("FRIENDS/" + ann.getuId() + "/" + bob.getuId()));
        assertNull(value("FRIENDS/" + bob.getuId() + "/" + ann.getuId()));
    }

    @Test
    public void oldFriendMovesToFriends() {
        // An older friendship: Friends/ann/bob holds only bob's name.
        FirebaseDatabase.getInstance().getReference("Friends").child(ann.getuId()).child(bob.getuId()).setValue(bob.getName());
        MainActivity main = Screens.open(R.id.navigation_feeds);
        FeedsFragment feeds = Screens.current(main);
        // The old friends button navigates to OldFriendsFragment, which is then read as the
        // current fragment.
        feeds.binding.btnOldFriends.performClick();
        OldFriendsFragment old = Screens.current(main);
        RecyclerView list = old.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The row view is taken before idling and its text is checked afterwards, once the loaded
        // name has been bound into it.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        idle();
        assertEquals(bob.getName(), ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        // Adding writes FRIENDS on both sides and deletes the older Friends entry.
        row.findViewById(R.id.btn_add_friend).performClick();
        idle();
        assertEquals("FRIENDS", value("FRIENDS/" + ann.getuId() + "/" + bob.getuId() + "/status"));
        assertEquals("FRIENDS", value("FRIENDS/" + bob.getuId() + "/" + ann.getuId() + "/status"));
        assertNull(value("Friends/" + ann.getuId() + "/" + bob.getuId()));
    }

    @Test
    public void chatHeaderOpensTheFriendSheetWithLiveStatus() {
        // Only ann's side is seeded with FRIENDS, and that is enough for the sheet to offer
        // unfriend.
        FirebaseDatabase.getInstance().getReference("FRIENDS").child(ann.getuId()).child(bob.getuId())
                .setValue(new FriendsBean(bob.getuId(), bob.getName(), "FRIENDS", ""));
        // The bean in the intent has an empty status; the sheet takes its state from the database,
        // as the second half of the test shows.
        Intent intent = new Intent(TestUsers.context(), PrivateChatActivity.class)
                .putExtra("friendsBean", (android.os.Parcelable) new FriendsBean(bob.getuId(), bob.getName(), "", ""));
        // setup drives the activity through create, start and resume.
        ActivityController<PrivateChatActivity> chat = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup();
        // On this chat screen, the button bound as attachImageButton opens the friend sheet.
        chat.get().binding.attachImageButton.performClick();
        idle();
        // The sheet is not returned by the click, so it is found among the activity's fragments by
        // its type.
        FeedsFragment.FriendSheet sheet = (FeedsFragment.FriendSheet) chat.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedsFragment.FriendSheet).findFirst().get();
        assertEquals(bob.getName(), sheet.binding.tvInviteUserDisplayName.getText().toString());
        assertEquals(View.VISIBLE, sheet.binding.btnUnfriend.getVisibility());

        // Removing the record while the sheet is open swaps unfriend for add friend, so the sheet
        // follows the database live.
        FirebaseDatabase.getInstance().getReference("FRIENDS").child(ann.getuId()).child(bob.getuId()).removeValue();
        idle();
        assertEquals(View.VISIBLE, sheet.binding.btnAddFriend.getVisibility());
        assertEquals(View.GONE, sheet.binding.btnUnfriend.getVisibility());
        // Built here rather than through TestUsers, so the test ends its lifecycle by hand.
        chat.pause().stop().destroy();
    }
}
