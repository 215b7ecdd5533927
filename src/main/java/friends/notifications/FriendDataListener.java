/*
 * Makes two users friends of each other in the database once the other user's record has been
 * read. onDataChange builds one entry from the snapshot's user and one from the fragment's
 * selfUser, then writes each under FRIENDS, keyed first by the owner's uid and then by the other
 * uid, so each side lists the other.
 */
package friends.notifications;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendsFragment;

import app.firebase.FirebaseRefs;

import app.call.handlers.CallActionSuccessHandler;
import app.calls.InviteSuccessListener;

public final class FriendDataListener implements ValueEventListener {
    public final OldFriendsFragment fragment;
    public final String friendUid;

    public FriendDataListener(OldFriendsFragment fragment, String friendUid) {
        this.fragment = fragment;
        this.friendUid = friendUid;
    }

    @Override
    public final void onDataChange(final DataSnapshot snapshot) {
        // Without a stored record, nothing is written.
        if (!snapshot.exists()) return;
        SelfUserBean userBean = snapshot.getValue(SelfUserBean.class);
        FriendsBean bean = new FriendsBean(userBean.getuId(), userBean.getUsername(),
                "FRIENDS",
                userBean.getProfile());
        FriendsBean bean1 = new FriendsBean(fragment.selfUser.getuId(),
                fragment.selfUser.getUsername(),
                "FRIENDS",
                fragment.selfUser.getProfile());

        // Path FRIENDS/<self uid>/<friend uid>, which receives the friend's entry.
        DatabaseReference okey = FirebaseRefs.reference("FRIENDS")
                .child(fragment.selfUser.getuId())
                .child(userBean.getuId());

        // The mirror path FRIENDS/<friend uid>/<self uid> receives the self user's entry; the two
        // writes are issued independently and neither waits for the other.
        FirebaseRefs.reference("FRIENDS")
                .child(userBean.getuId())
                .child(fragment.selfUser.getuId())
                .setValue(bean1).addOnSuccessListener(new InviteSuccessListener(4));

        okey.setValue(bean).addOnSuccessListener(new
                CallActionSuccessHandler(3, this.friendUid));
    }

    /**
     * Cancellation is ignored, so nothing is written and the error is not reported.
     */
    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }
}
