/*
 * Handles the completion of a feedback submission by thanking the user with a toast and closing
 * the dialog, whether the task succeeded or failed. Type 0 expects a MainActivity host. Any other
 * type expects an InviteAudioCallActivity host and also goes back from it.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

public final class FeedbackCompleteListener implements OnCompleteListener {
    public final int type;
    public final AppCompatActivity host;
    public final Dialog dialog;

    public FeedbackCompleteListener(AppCompatActivity host, Dialog dialog, int i) {
        this.type = i;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Task task) {
        int i = this.type;
        Dialog dialog = this.dialog;
        AppCompatActivity host = this.host;
        switch (i) {
            case 0: {
                MainActivity activity = (MainActivity) host;

                Toast.makeText(activity, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
            }
            default: {
                InviteAudioCallActivity activity = (InviteAudioCallActivity) host;

                Toast.makeText(activity, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
                // The invite screen is sent back first, and the dialog is dismissed after that.
                activity.onBackPressed();
                dialog.dismiss();
                break;
            }
        }
    }
}
