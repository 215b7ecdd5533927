/*
 * After a task succeeds, builds a FriendsBean for the friend, stores it as "opponentBean" in the
 * caller's Bundle and moves MainActivity's nav controller to the incoming video call destination.
 * FriendRequestClickListener attaches it to its "status" write.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.navigation.NavDestination;

import com.google.android.gms.tasks.OnSuccessListener;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.Objects;

public final class VideoCallNavigator implements OnSuccessListener<Object> {
    public final MainActivity activity;
    public final Bundle args;
    public final FriendsBean friend;
    public final String senderId;

    public VideoCallNavigator(MainActivity activity, Bundle args, FriendsBean friend, String senderId) {
        this.activity = activity;
        this.args = args;
        this.friend = friend;
        this.senderId = senderId;
    }

    @Override
    public void onSuccess(Object ignored) {
        final MainActivity a = activity;
        final String sid = senderId;

        FriendsBean users = new FriendsBean(
                friend.getuId(),
                friend.getName(),
                a.selfUser.getuId(),
                friend.getProfile(),
                sid);

        args.putParcelable("opponentBean", users);

        NavDestination destination = a.navController.getGraph().findNode(R.id.incomingVideoCallFragment);
        // A graph without an incomingVideoCallFragment node throws here, before the label is
        // changed.
        Objects.requireNonNull(destination);
        destination.setLabel("fragment_label");
        a.navController.navigate(R.id.incomingVideoCallFragment, args, null);
    }
}
