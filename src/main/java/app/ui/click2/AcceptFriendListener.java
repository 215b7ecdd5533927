/*
 * Accepts a friend request when clicked. It reads the friend at the stored position from the
 * adapter's list and reads the current user. It builds one FriendsBean for each with status
 * "FRIENDS" and writes them to two database references. currentUserRef receives the current user's
 * bean and friendRef receives the friend's bean, each with its own success listener.
 */
package app.ui.click2;

import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.feeds.FriendsAdapter;

import app.calls.InviteSuccessListener;
import app.dashboard.listeners.RoutedSuccessListener;

public final class AcceptFriendListener implements View.OnClickListener {

    public final FriendsAdapter adapter;
    public final int position;
    public final SelfUserBean currentUser;
    public final DatabaseReference currentUserRef;
    public final DatabaseReference friendRef;

    public AcceptFriendListener(
            final FriendsAdapter adapter,
            final int position,
            final SelfUserBean user,
            final DatabaseReference currentUserRef,
            final DatabaseReference friendRef
    ) {
        this.adapter = adapter;
        this.position = position;
        this.currentUser = user;
        this.currentUserRef = currentUserRef;
        this.friendRef = friendRef;
    }

    @Override
    public void onClick(final View view) {
        AcceptFriendListener listener = this;
        FriendsAdapter adapter = listener.adapter;
        // position was fixed when the listener was built, and it indexes the adapter's friends
        // list as it stands at click time.
        FriendsBean friendBean = new FriendsBean(adapter.friends.get(listener.position).getuId(),
                listener.adapter.friends.get(listener.position).getName(), "FRIENDS",
                listener.adapter.friends.get(listener.position).getProfile());
        // Status "FRIENDS" is the exact string FriendsFilterListener keeps for the friends tab, so
        // both entries show there after the writes land.
        FriendsBean currentUserBean = new FriendsBean(listener.currentUser.getuId(),
                listener.currentUser.getUsername(), "FRIENDS",
                listener.currentUser.getProfile());
        DatabaseReference ref = listener.currentUserRef;
        final int defaultValue = 3;
        // The two writes are started back to back and do not wait for each other, so one can
        // succeed while the other fails; only success is observed, on each write separately.
        ref.setValue(currentUserBean).addOnSuccessListener(
                new InviteSuccessListener(defaultValue));
        listener.friendRef.setValue(friendBean)
                .addOnSuccessListener(new RoutedSuccessListener(defaultValue));
    }
}
