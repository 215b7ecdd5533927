/*
 * Handles a finished task in one of two ways, chosen by type. Types 0 and 1 both thank the user
 * for feedback, go back on the InviteAudioCallActivity and dismiss the given dialog. Any other
 * type completes sign-up: it saves the new user locally and opens MainActivity. target and extra
 * are cast differently in each branch, so they must match the type.
 */
package app.call.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import app.callbacks2.FcmKeyListener;
import app.callbacks2.UsernameCheckListener;
import app.prefs.PreferenceStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.prelogin.SignUpActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

public final class TaskCompleteHandler implements OnCompleteListener {

    // 0 and 1: feedback sent from an invite call, otherwise: sign-up finished
    public final int type;

    public final Object target;
    public final Object extra;
    

    /**
     * target and extra are the activity and dialog for types 0 and 1, and the FcmKeyListener and
     * SelfUserBean otherwise.
     */
    public TaskCompleteHandler(Object target, int type, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public final void onComplete(Task task) {
        int n = type;
        Object dialog = extra;
        Object a = target;
        switch (n) {
            // The feedback branches run whether or not the task succeeded.
            case 0:
                InviteAudioCallActivity activity = (InviteAudioCallActivity) a;
                Dialog dialog1 = (Dialog) dialog;
                Toast.makeText(activity,
                        "Thanks for your feedback",
                        Toast.LENGTH_SHORT).show();

                activity.onBackPressed();
                dialog1.dismiss();

                return;

            // Same steps as type 0.
            case 1:
                InviteAudioCallActivity activity1 = (InviteAudioCallActivity) a;
                Dialog dialog2 = (Dialog) dialog;
                Toast.makeText(activity1,
                        "Thanks for your feedback",
                        Toast.LENGTH_SHORT).show();

                activity1.onBackPressed();
                dialog2.dismiss();
                return;

            default:
                FcmKeyListener fcmKeyListener = (FcmKeyListener) a;
                SelfUserBean selfUserBean = (SelfUserBean) dialog;
                UsernameCheckListener listener = fcmKeyListener.parent;
                // On failure only a toast is shown; nothing is saved and no screen opens.
                if (!task.isSuccessful()) {
                    Toast.makeText(listener.activity, "Account creation failed, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stores the user under user_self_data so it can be read back as a SelfUserBean.
                PreferenceStore.getInstance(listener.activity).putObject(selfUserBean, "user_self_data", SelfUserBean.class);

                SignUpActivity activity2 = listener.activity;
                Toast.makeText(activity2, "Account created,Login With Password", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity2, MainActivity.class);

                activity2.startActivity(intent);
                // finishAffinity closes the sign-up activity and those below it in the task that
                // share its affinity, so back does not return to sign-up.
                activity2.finishAffinity();
        }
    }

}
