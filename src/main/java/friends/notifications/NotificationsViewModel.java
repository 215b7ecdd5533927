/*
 * Holds the friend key list for observers; FriendKeysListener fills friendKeys, which has no value
 * until its first update.
 */
package friends.notifications;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class NotificationsViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<String>> friendKeys = new MutableLiveData<>();
    public FriendKeysListener keysListener;

    public NotificationsViewModel() {
        new MutableLiveData<String>().setValue("This is notifications fragment");
    }
}
