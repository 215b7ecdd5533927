/*
 * Handles a successful task for one of two callers chosen by kind. For kind 0 it sends a
 * signed-out MainActivity to LoginActivity. For any other kind it sends a friend-request-accepted
 * topic notification from a RoomUserSheet. host and user are untyped and each branch casts them,
 * so a kind paired with the wrong objects fails with ClassCastException inside onSuccess.
 */
package app.callbacks;

import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.prefs.AppUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import app.prefs.PreferenceStore;

public final class ActionSuccessListener implements OnSuccessListener<Object> {
    /**
     * Chooses the branch in onSuccess: only 0 is special, and every other value takes the
     * notification path.
     */
    public final int kind;
    public final Object host;   // MainActivity / RoomUserSheet
    public final Object user;   // FirebaseUser / SelfUserBean

    public ActionSuccessListener(Object host, int kind, Object user) {
        this.kind = kind;
        this.host = host;
        this.user = user;
    }

    @Override
    public void onSuccess(Object value) {
        switch (kind) {
            case 0: {
                final MainActivity a = (MainActivity) host;
                final FirebaseUser f = (FirebaseUser) user;

                // Only a null user leads to login, and a non-null user leaves the activity as it
                // is. finishAffinity closes this activity and those below it in the task, so Back
                // cannot return to them.
                if (f == null) {
                    a.startActivity(new Intent(a, LoginActivity.class));
                    a.finishAffinity();
                }
                break;
            }

            default: {
                final RoomCallFragment.RoomUserSheet r = (RoomCallFragment.RoomUserSheet) host;
                final SelfUserBean u = (SelfUserBean) user;

                String key = u.getUsername();
                String msg = u.getUsername() + " Accept your friend request";

                // getInstance is called with r.requireContext() before the static getString reads "key".
                PreferenceStore.getInstance(r.requireContext());
                // The task's result value is ignored; every argument comes from the stored user,
                // preferences and the sheet's user id.
                AppUtils.sendTopicNotification(
                        key,
                        msg,
                        u.getProfile(),
                        PreferenceStore.getString("key"),
                        r.user.getuId()
                );
                break;
            }
        }
    }
}
