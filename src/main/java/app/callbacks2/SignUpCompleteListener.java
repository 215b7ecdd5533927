/*
 * Task completion callback keyed by kind. Kind 0 ends sign-up: with an FcmKeyListener target and a
 * SelfUserBean payload, it caches the bean under user_self_data and opens MainActivity on success,
 * or shows a failure toast. Any other kind treats target as a RoomCallFragment and payload as a
 * RoomCallModel, and reports the ban result by user name.
 */
package app.callbacks2;

import android.content.Intent;
import android.widget.Toast;

import app.prefs.PreferenceStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.prelogin.SignUpActivity;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class SignUpCompleteListener implements OnCompleteListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Constructor order is target, kind, payload, unlike ActionCompleteListener, which takes kind
     * first.
     */
    public SignUpCompleteListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0: {
                FcmKeyListener fcmKeyListener = (FcmKeyListener) target;
                SelfUserBean selfUserBean = (SelfUserBean) payload;
                // The SignUpActivity is reached through the parent UsernameCheckListener.
                UsernameCheckListener usernameCheckListener = fcmKeyListener.parent;
                if (!task.isSuccessful()) {
                    Toast.makeText(usernameCheckListener.activity, "Sign up failed", Toast.LENGTH_SHORT).show();
                    // On failure nothing is cached and the user stays on the sign-up screen.
                    break;
                }
                PreferenceStore.getInstance(usernameCheckListener.activity);
                PreferenceStore.putObject(selfUserBean, "user_self_data", SelfUserBean.class);
                SignUpActivity activity = usernameCheckListener.activity;
                Toast.makeText(activity, "Account created,Login With Password", Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, MainActivity.class));
                // finishAffinity clears the sign-up and earlier screens from the task.
                activity.finishAffinity();
            }
            break;
            default: {
                RoomCallFragment fragment = (RoomCallFragment) target;
                RoomCallModel model = (RoomCallModel) payload;
                if (!task.isSuccessful()) {
                    Toast.makeText(fragment.requireContext(), "Ban Failed", Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(fragment.requireContext(), "Ban Successfully " + model.getUserName(), Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
