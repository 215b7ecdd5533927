/*
 * Sends a friend request when clicked. It builds two FriendsBeans with opposite statuses, one from
 * the friend at the stored position and one from the current user, and writes them to two database
 * references. currentUserRef receives the current user's bean marked "RECEIVE". friendRef receives
 * the friend's bean marked "REQUESTED". Each write has its own success listener, and neither waits
 * for the other.
 */
package app.ui.click2;

import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.feeds.FriendsAdapter;

import app.calls.VoidSuccessListener;
import app.call.handlers.DefaultSuccessHandler;

public final class SendFriendRequestListener implements View.OnClickListener {

    public final FriendsAdapter adapter;
    public final int position;
    public final SelfUserBean currentUser;
    public final DatabaseReference currentUserRef;
    public final DatabaseReference friendRef;

    public SendFriendRequestListener(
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
        SendFriendRequestListener listener = this;
        FriendsAdapter adapter = listener.adapter;
        // position was fixed when the listener was built, and it indexes the adapter's friends
        // list as it stands at click time.
        FriendsBean friendBean = new FriendsBean(adapter.friends.get(listener.position).getuId(),
                listener.adapter.friends.get(listener.position).getName(),
                "REQUESTED",
                listener.adapter.friends.get(listener.position).getProfile());
        // The current user's bean is marked "RECEIVE", the status FriendsFilterListener lists on
        // the received tab, while the friend's bean carries "REQUESTED" for the requests tab.
        FriendsBean currentUserBean = new FriendsBean(listener.currentUser.getuId(),
                listener.currentUser.getUsername(), "RECEIVE",
                listener.currentUser.getProfile());
        DatabaseReference ref = listener.currentUserRef;
        final int defaultValue = 4;
        // The two writes are independent: one can succeed while the other fails, and only success
        // is listened for on each.
        ref.setValue(currentUserBean)
                .addOnSuccessListener(new VoidSuccessListener(defaultValue));
        final int def = 3;
        listener.friendRef.setValue(friendBean)
                .addOnSuccessListener(new DefaultSuccessHandler(def));
    }
}
