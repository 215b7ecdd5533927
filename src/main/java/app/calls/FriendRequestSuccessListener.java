/*
 * Success listener that follows up a completed write according to type. Types 0 and 2 notify the
 * other user of an acceptance or a request, and type 1 stores a new token on the dashboard's self
 * user and saves it. Type 3 shows a removal toast. Any other type posts call data to the home
 * screen's view model and then schedules a home socket handler.
 */
package app.calls;

import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;

import app.home.listeners.HomeSocketHandler;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;
import com.galbevia.lannodor_.ui.home.HomeFragment;

public final class FriendRequestSuccessListener implements OnSuccessListener {

    public final Fragment fragment;
    /**
     * Payload type per branch: SelfUserBean for 0 and 2, String for 1, RoomCallModel for 3,
     * TopPikUserBean for any other.
     */
    public final Object payload;
    public final int type;

    public FriendRequestSuccessListener(Fragment fragment, Object payload, int type) {
        this.type = type;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void onSuccess(Object o) {
        Object selfGetter = payload;

        switch (type) {
            case 0:
                FriendInviteFragment parent = (FriendInviteFragment) fragment;
                SelfUserBean selfUser = (SelfUserBean) selfGetter;
                Void aVoid = (Void) o;

                String t0 = selfUser.getUsername();
                // Type 0 follows the mutual FRIENDS writes made by FriendActionClickListener type
                // 0, so the body announces an acceptance.
                String b0 = selfUser.getUsername() + " Accept your friend request";
                String i0 = selfUser.getProfile();

                String k0 = PreferenceStore.getInstance(parent.requireContext()).getString("key");
                AppUtils.sendTopicNotification(t0, b0, i0, k0, parent.user.getuId());
                break;
            case 1:
                String state = (String) selfGetter;
                DashboardFragment parent1 = (DashboardFragment) fragment;
                Void aVoid1 = (Void) o;

                // The string payload becomes the token, and saving under "user_self_data" keeps it
                // in the preference store beyond this fragment.
                parent1.selfUser.setToken(state);
                PreferenceStore.getInstance(parent1.requireContext()).putObject(parent1.selfUser, "user_self_data", SelfUserBean.class);
                break;
            case 2:
                FeedsFragment.FriendSheet parent2 = (FeedsFragment.FriendSheet) fragment;
                SelfUserBean selfUser2 = (SelfUserBean) selfGetter;
                Void aVoid2 = (Void) o;

                String t = selfUser2.getUsername();
                String b = selfUser2.getUsername() + " send you friend request";
                String i = selfUser2.getProfile();

                String k = PreferenceStore.getInstance(parent2.requireContext()).getString("key");
                AppUtils.sendTopicNotification(t, b, i, k, parent2.friend.getuId());
                break;
            case 3:
                RoomCallFragment parent3 = (RoomCallFragment) fragment;
                RoomCallModel callModel = (RoomCallModel) selfGetter;
                Void aVoid3 = (Void) o;

                Toast.makeText(parent3.requireContext(), callModel.getUserName() + " Removed Successfully", Toast.LENGTH_SHORT).show();
                break;
            default:
                HomeFragment parent4 = (HomeFragment) fragment;
                TopPikUserBean user = (TopPikUserBean) selfGetter;
                Void aVoid4 = (Void) o;

                // Call data is set on the shared view model before the socket handler is
                // scheduled, so it is already in place when that handler runs.
                parent4.timerViewModel.postCallData("url", user);
                // A zero delay still defers the handler to a later looper turn, after this
                // callback returns.
                new Handler().postDelayed(new HomeSocketHandler(parent4, user, 7), 0);
                break;
        }
    }
}
