package app.call.handlers;

import android.os.Bundle;

import com.galbevia.lannodor_.bean.FriendsBean;

/**
 * Arguments of IncomingVideoCallFragment: the friend as "opponentBean" (in-app accept), or
 * "selectedUser" with the room under "roomId" (notification accept).
 */
public final class IncomingVideoCallFragmentArgs {
    private final FriendsBean friend;

    private IncomingVideoCallFragmentArgs(FriendsBean friend) {
        this.friend = friend;
    }

    public static IncomingVideoCallFragmentArgs fromBundle(Bundle bundle) {
        if (bundle.containsKey("opponentBean")) {
            return new IncomingVideoCallFragmentArgs(bundle.getParcelable("opponentBean"));
        }
        FriendsBean user = bundle.getParcelable("selectedUser");
        return new IncomingVideoCallFragmentArgs(new FriendsBean(user.getuId(), user.getName(), user.getStatus(), user.getProfile(), bundle.getString("roomId")));
    }

    public FriendsBean getFriend() {
        return friend;
    }
}
