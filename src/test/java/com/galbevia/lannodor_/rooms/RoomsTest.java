/*
 * Robolectric tests drive the rooms screens of MainActivity as one signed-up user, with the
 * StandIns servers supplying the group-call page address and recording reports and pushes. Setup
 * data is written straight to the database: rooms under "Rooms" keyed by the host's uid, members
 * under "Room User List/<host>/active users" and bans under "Room Ban List/<host>/ban users".
 * Helpers open the rooms list, click its first row, finish loading the group-call page and find a
 * member's row among speakers or listeners after laying the list out. Some answers, such as the
 * ban check, arrive off the main thread, so results are polled with waitFor rather than read after
 * one idle.
 */
package com.galbevia.lannodor_.rooms;

import static com.galbevia.lannodor_.TestUsers.idle;
import static com.galbevia.lannodor_.TestUsers.value;
import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.group.RoomFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallAdapter;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import app.prefs.PreferenceStore;
import stubs.server.StandIns;

/**
 * Rooms are listed, created, entered (password, ban list), moderated, edited, left, reported and deleted; the
 * admin cleans up; a member turns their mic off, stops a room's notifications and opens another member's sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    /**
     * Static, so each setUp signs up a new name: ann1, then ann2, and so on.
     */
    private static int users;
    private SelfUserBean me;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        // Every media source gets an empty MediaInfo, so ShadowMediaPlayer accepts whatever the
        // screens play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        me = TestUsers.signUp("ann" + ++users);
    }

    /** Closes the app, so its database listeners do not outlive the test. */
    @After
    public void tearDown() {
        // controller stays null when a test never opened the app; otherwise the activity is
        // paused, stopped and destroyed, and the idle runs what that posts.
        if (controller != null) controller.pause().stop().destroy();
        TestUsers.idle();
    }

    @Test
    public void verifiedUserCreatesRoomThatLists() {
        // Verification is set on the bean, on the Users node and in the stored self data, all
        // three places the app could read it from; unverifiedUserIsRefused leaves them unset and
        // gets the verification toast instead.
        me.setVerified(true);
        FirebaseDatabase.getInstance().getReference("Users").child(me.getuId()).child("verified").setValue(true);
        PreferenceStore.putObject(me, "user_self_data", SelfUserBean.class);
        RoomFragment rooms = openRooms();
        createRoom(rooms);

        // The new room is stored under the creator's uid, with the title typed into the dialog.
        assertEquals("English talk", value("Rooms/" + me.getuId() + "/roomTittle"));
        // Once the single room is listed, both the create button and the empty view are expected
        // to be GONE.
        waitFor(() -> rooms.binding.roomsRecycler.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, rooms.binding.createRoomButton.getVisibility());
        assertEquals(View.GONE, rooms.binding.emptyView.getVisibility());
    }

    @Test
    public void unverifiedUserIsRefused() {
        RoomFragment rooms = openRooms();
        createRoom(rooms);

        // A refused creation writes nothing under the user's uid.
        assertNull(value("Rooms/" + me.getuId()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Account verification required"));
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneEnters() {
        // A private room whose password is the number 123456; the dialog compares what is typed
        // against it.
        Room_Model room = room("hostUid", "PRIVATE_PASSWORD");
        room.setPassword(123456);
        FirebaseDatabase.getInstance().getReference("Rooms").child("hostUid").setValue(room);
        clickRoom(openRooms());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.et_room_password);

        // A wrong entry sets "Wrong password" on the field and leaves the rooms screen current;
        // the right one then opens the room call screen.
        password.setText("111111");
        dialog.findViewById(R.id.btn_done).performClick();
        assertEquals("Wrong password", password.getError().toString());
        assertEquals(R.id.roomFragment, main.navController.getCurrentDestination().getId());

        password.setText("123456");
        dialog.findViewById(R.id.btn_done).performClick();
        idle();
        assertEquals(R.id.roomCallFragment, main.navController.getCurrentDestination().getId());
        // The room's ban check answers from another thread; the page opens once it has.
        RoomCallFragment call = TestUsers.current(main);
        waitFor(() -> call.webView != null);
    }

    @Test
    public void enteringWritesTheActiveUser() {
        // join writes a GLOBAL room for hostUid, opens it and finishes loading the page.
        RoomCallFragment call = join("hostUid");

        // The page URL is the StandIns base, then /call/group/ and the host's uid, then the user's
        // own name as a query; entering also writes that name under the active users.
        assertEquals(StandIns.baseUrl() + "/call/group/hostUid?userName=" + me.getUsername(), shadowOf(call.webView).getLastLoadedUrl());
        assertEquals(me.getUsername(), value("Room User List/hostUid/active users/" + me.getuId() + "/userName"));
    }

    @Test
    public void bannedUserIsRefusedOnEntry() {
        // The ban entry for this user exists before the room is clicked, so entry shows the ban
        // dialog and the page is never loaded, leaving webView null.
        FirebaseDatabase.getInstance().getReference("Room Ban List/hostUid/ban users").child(me.getuId()).setValue("banned");
        FirebaseDatabase.getInstance().getReference("Rooms").child("hostUid").setValue(room("hostUid", "GLOBAL"));
        clickRoom(openRooms());

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Host ban your account for this Room ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(((RoomCallFragment) TestUsers.current(main)).webView);
    }

    @Test
    public void hostMakesCoHostMutesKicksAndBans() {
        // This user is the stored admin and, since join is given their own uid, also the room's
        // host.
        PreferenceStore.putString("admin_uid", me.getuId());
        String bob = "Room User List/" + me.getuId() + "/active users/bobUid";
        // bob is written as an active member before joining, so he is listed alongside this user;
        // the constructor's flags are set as shown.
        FirebaseDatabase.getInstance().getReference(bob).setValue(new RoomCallModel("", "bob", "bobUid", false, true, false, false));
        RoomCallFragment call = join(me.getuId());

        // Menu item 0 opens a dialog whose submit makes bob a co-host.
        memberMenu(call, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_room_submit).performClick();
        assertEquals(true, value(bob + "/coHost"));

        // The mic button on bob's row turns his microphone off in the database.
        memberRow(call).findViewById(R.id.microphone).performClick();
        assertEquals(false, value(bob + "/microphone"));

        // Menu item 2, once confirmed, removes bob's active-user node and writes him onto this
        // room's ban list.
        memberMenu(call, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> value(bob) == null);
        assertEquals("banned", value("Room Ban List/" + me.getuId() + "/ban users/bobUid"));

        // bob is written back as a member; menu item 3, once confirmed, sets ban on his Users node
        // and shows "Ban Successfully bob".
        FirebaseDatabase.getInstance().getReference(bob).setValue(new RoomCallModel("", "bob", "bobUid", false, false, false, false));
        memberMenu(call, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Ban Successfully bob".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ban", value("Users/bobUid/ban"));
    }

    @Test
    public void leavingRemovesTheActiveUser() {
        RoomCallFragment call = join("hostUid");

        // Leaving returns to the rooms screen and removes this user's active-user node.
        call.binding.leaveBtn.performClick();

        waitFor(() -> main.navController.getCurrentDestination().getId() == R.id.roomFragment);
        assertNull(value("Room User List/hostUid/active users/" + me.getuId()));
    }

    @Test
    public void reportReachesTheReportServer() {
        FirebaseDatabase.getInstance().getReference("Rooms").child("hostUid").setValue(room("hostUid", "GLOBAL"));
        RoomFragment rooms = openRooms();
        // The report count is taken first, so the new report is the one at index before.
        int before = StandIns.reports().size();

        waitFor(() -> rooms.binding.roomsRecycler.getAdapter() != null);
        row(rooms.binding.roomsRecycler, 0).findViewById(R.id.btn_report).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Rude host");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> StandIns.reports().size() > before);
        Map<String, String> report = StandIns.reports().get(before);
        assertEquals(me.getUsername(), report.get("reportedBy"));
        // "host" is the host name room() gives the room keyed hostUid.
        assertEquals("host", report.get("reportedTo"));
        assertEquals("Rude host", report.get("description"));
    }

    @Test
    public void deletingRemovesTheRoomsThreeNodes() {
        String id = me.getuId();
        // A ban entry is written first so the ban list node exists and its removal can be checked.
        FirebaseDatabase.getInstance().getReference("Room Ban List/" + id + "/ban users/bobUid").setValue("banned");
        RoomCallFragment call = join(id);

        // As host, the menu button asks to delete the room; confirming must remove its Rooms, ban
        // list and user list nodes.
        call.binding.menuButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> value("Rooms/" + id) == null && value("Room Ban List/" + id) == null
                && value("Room User List/" + id) == null);
    }

    @Test
    public void ownMicAndListenOnlyTurnTheMicrophoneOff() {
        RoomCallFragment call = join("hostUid");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page's joinRoom call goes first
        String mine = "Room User List/hostUid/active users/" + me.getuId();
        // Setting microphone true from outside makes the page run toggleAudio("true"); then the
        // own row's mic button writes false and the page runs toggleAudio("false").
        FirebaseDatabase.getInstance().getReference(mine + "/microphone").setValue(true);
        waitFor(() -> "javascript:toggleAudio(\"true\")".equals(shadowOf(call.webView).getLastEvaluatedJavascript()));

        memberRow(call, me.getuId()).findViewById(R.id.microphone).performClick();
        waitFor(() -> "javascript:toggleAudio(\"false\")".equals(shadowOf(call.webView).getLastEvaluatedJavascript()));
        assertEquals(false, value(mine + "/microphone"));

        // The microphone is set true again, then listen-only is switched on: listenOnly becomes
        // true and the microphone is written back to false.
        FirebaseDatabase.getInstance().getReference(mine + "/microphone").setValue(true);
        call.binding.listenOnlySwitch.setChecked(true);
        idle();
        assertEquals(true, value(mine + "/listenOnly"));
        assertEquals(false, value(mine + "/microphone"));
    }

    @Test
    public void hostEditsTheRoom() {
        RoomCallFragment call = join(me.getuId());

        // Settings opens the edit dialog; only the title and end chip change, so the description
        // stays "Daily practice" from room().
        call.binding.btnSettings.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_room_tittle)).setText("Evening talk");
        dialog.findViewById(R.id.chip_two_hour).performClick();
        dialog.findViewById(R.id.btn_done).performClick();

        waitFor(() -> "Evening talk".equals(value("Rooms/" + me.getuId() + "/roomTittle")));
        assertEquals("Daily practice", value("Rooms/" + me.getuId() + "/roomDescription"));
        assertEquals("Room updated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminPurgesExpiredRoomsBansAHostAndRemovesAllBans() {
        // This user is the admin; the old room ended one minute (60000 ms) ago, so opening the
        // rooms list must purge it together with its user list.
        PreferenceStore.putString("admin_uid", me.getuId());
        Room_Model old = room("oldUid", "GLOBAL");
        old.setEndTime(System.currentTimeMillis() - 60000L);
        FirebaseDatabase.getInstance().getReference("Rooms/oldUid").setValue(old);
        FirebaseDatabase.getInstance().getReference("Room User List/oldUid/active users/bobUid").setValue(new RoomCallModel("", "bob", "bobUid", false, true, false, false));
        FirebaseDatabase.getInstance().getReference("Rooms/hostUid").setValue(room("hostUid", "GLOBAL"));
        FirebaseDatabase.getInstance().getReference("Room Ban List/otherUid/ban users/bobUid").setValue("banned");
        RoomFragment rooms = openRooms();

        waitFor(() -> value("Rooms/oldUid") == null && value("Room User List/oldUid") == null);
        // After the purge only the hostUid room is listed, hence a count of 1 and row 0 being that
        // room.
        waitFor(() -> rooms.binding.roomsRecycler.getAdapter() != null && rooms.binding.roomsRecycler.getAdapter().getItemCount() == 1);
        // The ban button on the host's row, confirmed, removes that room and writes ban on the
        // host's Users node.
        row(rooms.binding.roomsRecycler, 0).findViewById(R.id.btn_ban).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> value("Rooms/hostUid") == null);
        assertEquals("ban", value("Users/hostUid/ban"));

        // Remove-bans, confirmed, clears the whole "Room Ban List", including otherUid's entry
        // written above.
        rooms.binding.btnRemoveBan.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> value("Room Ban List") == null);
        assertEquals("Remove Bans Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stoppingNotificationsUnsubscribesTheRoomUpdates() {
        // The topic is subscribed first, so the stop-notifications action has a subscription to
        // remove; afterwards delivering to that topic is expected to return false.
        FirebaseMessaging.getInstance().subscribeToTopic("room_updateshostUid");
        FirebaseDatabase.getInstance().getReference("Rooms").child("hostUid").setValue(room("hostUid", "GLOBAL"));
        RoomFragment rooms = openRooms();

        waitFor(() -> rooms.binding.roomsRecycler.getAdapter() != null);
        row(rooms.binding.roomsRecycler, 0).findViewById(R.id.btn_no_notification).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Unsubscribe Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(FirebaseMessaging.deliver("/topics/room_updateshostUid", Map.of(), null));
    }

    @Test
    public void memberSheetSendsAFriendRequest() {
        // A value is stored under "key" before the friend request, whose push to bob's topic is
        // checked at the end.
        PreferenceStore.putString("key", "server-key");
        FirebaseDatabase.getInstance().getReference("Room User List/hostUid/active users/bobUid")
                .setValue(new RoomCallModel("", "bob", "bobUid", false, true, false, false));
        RoomCallFragment call = join("hostUid");

        memberRow(call).findViewById(R.id.cv_user_image).performClick();
        idle();
        // The member sheet is taken as the first child fragment of the call fragment.
        RoomCallFragment.RoomUserSheet sheet = (RoomCallFragment.RoomUserSheet) call.getChildFragmentManager().getFragments().get(0);
        assertEquals("bob", sheet.binding.tvInviteUserDisplayName.getText().toString());
        sheet.binding.btnAddFriend.performClick();

        // The request writes RECEIVE on bob's side and REQUESTED on this user's side, shows the
        // cancel button, and sends a push to /topics/bobUid with the request message.
        waitFor(() -> "RECEIVE".equals(value("FRIENDS/bobUid/" + me.getuId() + "/status")));
        assertEquals("REQUESTED", value("FRIENDS/" + me.getuId() + "/bobUid/status"));
        assertEquals(View.VISIBLE, sheet.binding.btnAddFriendCancel.getVisibility());
        waitFor(() -> StandIns.pushes().stream().anyMatch(p -> p.to.equals("/topics/bobUid")
                && (me.getUsername() + " send you friend request").equals(p.data.get("message"))));
    }

    /** MainActivity, then the rooms screen as the dashboard's group-call tile opens it. */
    private RoomFragment openRooms() {
        // The controller is kept so tearDown can close the activity.
        controller = TestUsers.launchMain();
        main = controller.get();
        // Navigates straight to the rooms destination; the idle lets the fragment and its binding
        // exist before it is returned.
        main.navController.navigate(R.id.roomFragment);
        idle();
        return TestUsers.current(main);
    }

    private static Room_Model room(String hostUid, String visibility) {
        Room_Model room = new Room_Model();
        room.setRoomId(hostUid);
        // The host name is "host" for hostUid and "ann" for any other uid; the room ends one hour
        // (3600000 ms) after it starts, so it is not expired unless a test moves the end time
        // back.
        room.setHost(hostUid.equals("hostUid") ? "host" : "ann");
        room.setRoomTittle("Morning talk");
        room.setRoomDescription("Daily practice");
        room.setVisibility(visibility);
        room.setStartTime(System.currentTimeMillis());
        room.setEndTime(System.currentTimeMillis() + 3600000L);
        return room;
    }

    /** Fills the create dialog (title, description, a two-hour end) and presses Done. */
    private void createRoom(RoomFragment rooms) {
        // Waits for the create button to become visible before clicking it.
        waitFor(() -> rooms.binding.createRoomButton.getVisibility() == View.VISIBLE);
        rooms.binding.createRoomButton.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_room_tittle)).setText("English talk");
        ((EditText) dialog.findViewById(R.id.et_room_description)).setText("Speak slowly");
        dialog.findViewById(R.id.chip_two_hour).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        idle();
    }

    private void clickRoom(RoomFragment rooms) {
        // Waits until the list has an adapter, clicks its first row, then idles so the click's
        // navigation or dialog happens.
        waitFor(() -> rooms.binding.roomsRecycler.getAdapter() != null);
        row(rooms.binding.roomsRecycler, 0).performClick();
        idle();
    }

    /** Opens the room of hostUid (listed under Rooms) and finishes loading its group-call page. */
    private RoomCallFragment join(String hostUid) {
        // The room is stored before the rooms list opens, so it is row 0 when clicked.
        FirebaseDatabase.getInstance().getReference("Rooms").child(hostUid).setValue(room(hostUid, "GLOBAL"));
        clickRoom(openRooms());
        RoomCallFragment call = TestUsers.current(main);
        // webView is set only once the off-thread ban check answers, so it is polled; the
        // page-finished callback is then called by hand because a Robolectric WebView loads
        // nothing.
        waitFor(() -> call.webView != null);
        WebView page = call.webView;
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Ready means the listeners' adapter exists and the room layout is visible.
        waitFor(() -> call.userAdapter != null && call.binding.roomLayout.getVisibility() == View.VISIBLE);
        return call;
    }

    /** Opens the menu on bob's row and picks an item. */
    private void memberMenu(RoomCallFragment call, int item) {
        // bob's settings button shows a PopupMenu; the shadow's click listener is then called with
        // the item found by that id.
        memberRow(call).findViewById(R.id.btn_settings).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    /** bob's row, among the speakers or the listeners. */
    private static View memberRow(RoomCallFragment call) {
        // Waits until two members, this user and bob, are listed across both lists before
        // searching for bob.
        waitFor(() -> call.speakerAdapter.getItemCount() + call.userAdapter.getItemCount() == 2);
        return memberRow(call, "bobUid");
    }

    /** The row of the member uid, among the speakers or the listeners. */
    private static View memberRow(RoomCallFragment call, String uid) {
        // Speakers are searched before listeners; a member's index in an adapter's models is the
        // position used in the matching list, and an unlisted uid fails with an AssertionError.
        RoomCallAdapter[] adapters = {call.speakerAdapter, call.userAdapter};
        RecyclerView[] lists = {call.binding.speakersList, call.binding.usersList};
        for (int i = 0; i < 2; i++)
            for (int p = 0; p < adapters[i].models.size(); p++)
                if (adapters[i].models.get(p).getuId().equals(uid)) return row(lists[i], p);
        throw new AssertionError(uid + " is not listed");
    }

    /** A row of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // Without measure and layout the list creates no view holders, so
        // findViewHolderForAdapterPosition would find none; the width is exactly 1080 and the
        // height at most 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
