/*
 * After a task succeeds, puts the friend into a FriendsBean under "opponentBean" in the given
 * Bundle. It then moves MainActivity's nav controller to the incoming audio call destination. The
 * Bundle belongs to the caller and is changed in place.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.navigation.NavDestination;

import com.google.android.gms.tasks.OnSuccessListener;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.Objects;

public final class AudioCallNavigator implements OnSuccessListener<Object> {
    public final MainActivity activity;
    public final Bundle args;
    public final FriendsBean friend;
    public final String senderId;

    public AudioCallNavigator(MainActivity activity, Bundle args, FriendsBean friend, String senderId) {
        this.activity = activity;
        this.args = args;
        this.friend = friend;
        this.senderId = senderId;
    }

    @Override
    public void onSuccess(Object o) {
        final MainActivity a = activity;
        final String sid = senderId;

        // senderId fills both the third and the fifth constructor argument here, whereas
        // VideoCallNavigator puts the signed-in user's id in the third.
        FriendsBean users = new FriendsBean(
                friend.getuId(),
                friend.getName(),
                sid,
                friend.getProfile(),
                sid);
        args.putParcelable("opponentBean", users);

        NavDestination destination = a.navController.getGraph().findNode(R.id.incomingAudioCallFragment);
        // A graph without an incomingAudioCallFragment node throws NullPointerException here,
        // before the label is changed or any navigation happens.
        Objects.requireNonNull(destination);
        destination.setLabel("fragment_label");
        a.navController.navigate(R.id.incomingAudioCallFragment, args, null);
    }
}
