package friends.notifications;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.t_2;

import java.util.ArrayList;

public final class NotificationsViewModel extends g0_2 {
    /**
     * Filled by FriendKeysListener with the child keys of the node it reads.
     */
    public final t_2<ArrayList<String>> friendKeys = new t_2<>();
    public FriendKeysListener keysListener;

    public NotificationsViewModel() {
        new t_2<String>().i("This is notifications fragment");
    }
}
