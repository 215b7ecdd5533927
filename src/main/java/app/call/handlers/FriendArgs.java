package app.call.handlers;

import android.os.Bundle;

import com.galbevia.lannodor_.bean.FriendsBean;

/**
 * Arguments of IncomingAudioCallFragment. The in-app accept and the chat screen pass the friend as
 * "opponentBean" with the room as its status; the notification accept path passes "selectedUser"
 * and "roomId", read here into the same form.
 */
public final class FriendArgs {
    public final FriendsBean friend;

    private FriendArgs(FriendsBean friend) {
        this.friend = friend;
    }

    public static FriendArgs parse(Bundle bundle) {
        if (bundle.containsKey("opponentBean")) {
            return new FriendArgs(bundle.getParcelable("opponentBean"));
        }
        FriendsBean user = bundle.getParcelable("selectedUser");
        String roomId = bundle.getString("roomId");
        return new FriendArgs(new FriendsBean(user.getuId(), user.getName(), roomId, user.getProfile(), roomId));
    }
}
