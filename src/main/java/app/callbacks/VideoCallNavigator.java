package app.callbacks;

import android.os.Bundle;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.Objects;

public final class VideoCallNavigator implements s5.g_2 {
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

        // Here the third field is the user's own uid, so a.selfUser must already be set.
        FriendsBean users = new FriendsBean(
                friend.getuId(),
                friend.getName(),
                a.selfUser.getuId(),
                friend.getProfile(),
                sid);

        args.putParcelable("opponentBean", users);

        // Throws NullPointerException if no destination is found, before the label is set or
        // navigation starts.
        d1.w_2 destination = a.navController.g().l(R.id.incomingVideoCallFragment, true);
        Objects.requireNonNull(destination);
        destination.t = "fragment_label";
        a.navController.j(R.id.incomingVideoCallFragment, args, null);
    }
}
