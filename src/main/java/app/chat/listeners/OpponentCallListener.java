package app.chat.listeners;

import android.os.Bundle;

import androidx.navigation.NavController;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.function.Consumer;

/**
 * The friend accepted the audio call placed from the chat fragment: the call screen opens inside
 * the app. The room id (set on friend before) is the channel, as the in-app accept passes it.
 */
public final class OpponentCallListener implements Consumer<NavController> {
    public final FriendsBean friend;

    public OpponentCallListener(FriendsBean friend) {
        this.friend = friend;
    }

    @Override
    public void accept(NavController navController) {
        Bundle args = new Bundle();
        args.putParcelable("opponentBean", new FriendsBean(friend.getuId(), friend.getName(), friend.getRoomId(), friend.getProfile(), friend.getRoomId()));
        navController.navigate(R.id.audioCallingFragmentForFriend, args, null);
    }
}
