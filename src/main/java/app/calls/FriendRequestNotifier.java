/*
 * Success listener that, once a friend write completes, sends a topic notification to the other
 * user. The self user's name is the title and their profile the image, and a key is read from the
 * preference store. Type 0 uses the friend invite screen and a friend-request body; any other type
 * uses the feeds friend sheet and an acceptance body.
 */
package app.calls;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;

public final class FriendRequestNotifier implements OnSuccessListener {

    public final SelfUserBean user;
    public final BottomSheetDialogFragment fragment;

    public final int type;

    public FriendRequestNotifier(BottomSheetDialogFragment fragment, SelfUserBean user, int type) {
        this.type = type;
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onSuccess(Object o) {
        switch (type){
            case 0:
                FriendInviteFragment parent = (FriendInviteFragment) fragment;
                Void aVoid = (Void) o;

                String t = user.getUsername();
                String b = user.getUsername() + " send you friend request";
                String i = user.getProfile();

                // The key is read when the write succeeds, and requireContext throws if the
                // fragment has been detached by then.
                String k = PreferenceStore.getInstance(parent.requireContext()).getString("key");
                // The last argument is the recipient, the user shown on the invite screen.
                AppUtils.sendTopicNotification(t, b, i, k, parent.user.getuId());
                break;
            default:
                FeedsFragment.FriendSheet parent1 = (FeedsFragment.FriendSheet) fragment;
                Void aVoid1 = (Void) o;

                String t1 = user.getUsername();
                String b1 = user.getUsername() + " Accept your friend request";
                String i1 = user.getProfile();

                String k1 = PreferenceStore.getInstance(parent1.requireContext()).getString("key");
                // Here the recipient is the friend held by the feeds friend sheet.
                AppUtils.sendTopicNotification(t1, b1, i1, k1, parent1.friend.getuId());
                break;
        }
    }
}
