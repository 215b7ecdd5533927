/*
 * Carries a click that needs two objects, whose types depend on kind. Kind 0 takes an
 * InviteListAdapter and a TopPikUserBean and accepts an invite with the same steps as
 * InviteClickListener. Any other kind takes an OldFriendValueListener and a DataSnapshot. It looks
 * up the friend key at position and starts a one-time read of that user's record, which goes to
 * FriendDataListener.
 */
package app.lannodor.click;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendValueListener;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendsAdapter;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendsFragment;

import app.home.listeners.UserPickListener;
import friends.notifications.FriendDataListener;

import java.util.Objects;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Both objects are cast according to kind, so swapping them or passing the wrong kind throws
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final int position;
    public final int kind;

    public MultiClickListener(int pos, int case_id, Object obj1, Object obj2) {
        kind = case_id;
        first = obj1;
        second = obj2;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        final var position = this.position;
        final var first = this.first;
        final var second = this.second;
        switch (kind) {
            case 0 -> {
                final var adapter = ((InviteListAdapter) first);
                final var user = ((TopPikUserBean) second);
                // Cancelling and removing the timer first keeps its onFinish from also reporting
                // this user.
                adapter.timers.remove(user.getuId()).cancel();
                final int index = adapter.users.indexOf(user);
                adapter.users.remove(user);
                adapter.notifyItemRangeRemoved(index, 1);
                final var listener = ((UserPickListener) adapter.listener);
                final var fragment = listener.fragment;
                // Once the last row is gone, the invite dialog is dismissed.
                if (fragment.inviteAdapter.getItemCount() <= 0)
                    fragment.inviteDialog.dismiss();
                // The socket send runs on a new thread.
                new Thread(() -> listener.sendDataToSocketClient(user)).start();
            }
            // Any kind other than 0 lands here. The friend key comes from the adapter's friendKeys
            // at the captured position, not from the snapshot.
            default -> {
                final var holder = (OldFriendValueListener) first;
                final var snapshot = ((DataSnapshot) second);
                final var adapter = ((OldFriendsAdapter) holder.adapter);
                final var friendName = Objects.requireNonNull(snapshot.getValue()).toString();
                final var friendKey = adapter.friendKeys.get(position);
                final var fragment = ((OldFriendsFragment) adapter.listener);
                // The child key is the friend's key taken from the adapter, and FriendDataListener
                // receives the same key.
                FirebaseDatabase.getInstance().getReference().child("Users").child(friendKey).addListenerForSingleValueEvent(new FriendDataListener(fragment, friendKey));
            }
        }
    }
}
