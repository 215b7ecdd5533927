/*
 * Serves as one success callback for several screens, with the integer type choosing the branch
 * and how owner and param are cast; the task's result value is never read. Callers must pair each
 * type with matching objects. For example, type 1 expects a RoomCallFragment owner and a Dialog
 * param, as CreateRoomClickListener passes. A mismatched pair fails with ClassCastException at the
 * first cast.
 */
package app.room.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.auth.FirebaseUser;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;
import com.galbevia.lannodor_.ui.home.HomeFragment;
import com.galbevia.lannodor_.ui.settings.SettingsFragment;

/**
 * Success callback shared by several screens; {@code type} selects the action.
 * 0: user removed and banned from the room
 * 1: room updated, closes the edit dialog
 * 2: sends a friend request notification
 * 3: opens the invite call screen for the chosen user
 * other: returns to login when no user is signed in
 */
public final class RoomSuccessHandler implements OnSuccessListener {

    public final int      type;
    public final Fragment owner;
    public final Object   param;

    public RoomSuccessHandler(Fragment owner, Object param, int type) {
        this.type  = type;
        this.owner = owner;
        this.param = param;
    }

    @Override
    public void onSuccess(Object data) {
        switch (type) {
            case 0: {
                RoomCallFragment fragment = (RoomCallFragment) owner;
                RoomCallModel model = (RoomCallModel) param;
                Toast.makeText(fragment.requireContext(), model.getUserName() + " Removed and Banned Successfully", Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                RoomCallFragment fragment = (RoomCallFragment) owner;
                Dialog dialog = (Dialog) param;
                // requireContext throws if the fragment has been detached by the time the write
                // succeeds.
                Toast.makeText(fragment.requireContext(), "Room updated successfully", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
            }
            case 2: {
                // Here owner is the user sheet inside RoomCallFragment. The notification carries
                // the current user's name and profile and is sent to the sheet's selected user,
                // along with the value stored under the preference key "key".
                RoomCallFragment.RoomUserSheet sheet = (RoomCallFragment.RoomUserSheet) owner;
                SelfUserBean bean = (SelfUserBean) param;
                String username = bean.getUsername();
                String message = bean.getUsername() + " send you friend request";
                String profile = bean.getProfile();
                AppUtils.sendNotification(username, message, profile,
                        PreferenceStore.getInstance(sheet.requireContext()).getString("key"), sheet.user.getuId());
                break;
            }
            case 3: {
                // Posts the chosen user to the shared view model, packs it as the selectedUser
                // extra, pops the current destination off the navigation stack, and then starts
                // the invite call screen.
                HomeFragment fragment = (HomeFragment) owner;
                TopPikUserBean bean = (TopPikUserBean) param;
                fragment.sharedViewModel.postCallData("url", bean);
                Bundle bundle = new Bundle();
                bundle.putParcelable("selectedUser", bean);
                Intent intent = new Intent(fragment.context, InviteAudioCallActivity.class);
                intent.putExtras(bundle);
                fragment.navController.popBackStack();
                fragment.startActivity(intent);
                break;
            }
            default: {
                // Only a null user triggers the redirect. finishAffinity then closes this activity
                // and those below it in the task, so pressing back cannot return to the settings
                // screen.
                SettingsFragment fragment = (SettingsFragment) owner;
                FirebaseUser user = (FirebaseUser) param;
                if (user == null) {
                    fragment.startActivity(new Intent(fragment.context, LoginActivity.class));
                    fragment.requireActivity().finishAffinity();
                }
                break;
            }
        }
    }
}
