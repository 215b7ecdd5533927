/*
 * Sends a push notification to the user shown in a profile bottom sheet once a friend-request
 * write succeeds. The sender's name and profile come from the SelfUserBean, the target is
 * host.uid, and the key is the "key" value that ValueSaveListener stores in PreferenceStore.
 */
package app.dashboard.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

public final class FriendRequestSuccessListener implements OnSuccessListener {
    public final int mode;
    public final DashboardFragment.UserInfoBottomSheet host;
    /**
     * Supplies the name in the message text and the profile passed along with it.
     */
    public final SelfUserBean user;

    public FriendRequestSuccessListener(DashboardFragment.UserInfoBottomSheet userInfoBottomSheet, SelfUserBean selfUserBean, int i) {
        mode = i;
        host = userInfoBottomSheet;
        user = selfUserBean;
    }

    // Mode 0 notifies about an accepted request, any other mode about a sent one.
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (mode) {
            case 0: {
                // The task result is only cast to Void and otherwise unused.
                Void result = (Void) obj;
                // requireContext throws if the sheet is no longer attached when the write
                // finishes.
                AppUtils.sendNotification(user.getUsername(), user.getUsername() + " Accept your friend request", user.getProfile(), PreferenceStore.getInstance(host.requireContext()).getString("key"), host.uid);
                return;
            }
            default: {
                Void result = (Void) obj;
                AppUtils.sendNotification(user.getUsername(), user.getUsername() + " send you friend request", user.getProfile(), PreferenceStore.getInstance(host.requireContext()).getString("key"), host.uid);
                return;
            }
        }
    }
}
