package listeners;

import android.os.Bundle;

import com.galbevia.lannodor_.bean.FriendsBean;

/**
 * Arguments of PrivateChatFragment (nav destination privateChatFragment): the friend to chat with,
 * under "friendBean" as MainActivity puts it.
 */
public final class PrivateChatFragmentArgs {
    public final FriendsBean friendsBean;

    public PrivateChatFragmentArgs(FriendsBean friendsBean) {
        this.friendsBean = friendsBean;
    }

    public static PrivateChatFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(PrivateChatFragmentArgs.class.getClassLoader());
        return new PrivateChatFragmentArgs(bundle.getParcelable("friendBean"));
    }
}
