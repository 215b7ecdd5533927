/*
 * A task completion handler whose branch is chosen by the type given at construction, pairing a
 * target screen with an extra object. Two branches take the result of a review-info request and
 * launch the in-app review flow from it. The other two thank the user with a toast and close the
 * dialog whatever the task's outcome.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import app.home.listeners.EmptyCallback;
import app.home.listeners.EmptyCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import java.util.ArrayList;

public final class MultiActionCompleteListener implements OnCompleteListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public MultiActionCompleteListener(Object target, int i, Object extra) {
        this.type = i;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onComplete(Task task) {
        int i = this.type;
        Object extra = this.extra;
        Object target = this.target;
        // 0 expects MainActivity with ReviewManager, 1 MainActivity with Dialog, and 2
        // InviteAudioCallActivity with Dialog. Any other value expects HomeFragment with
        // ReviewManager.
        switch (i) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                ReviewManager actionRunner = (ReviewManager) extra;

                // Only a successful task carries a ReviewInfo to launch. A failed task is
                // dropped with no message.
                if (task.isSuccessful()) {
                    Task<Void> runResult = actionRunner.launchReviewFlow(activity, (ReviewInfo) task.getResult());
                    // The review flow's own result is ignored, because NoOpCompleteListener does
                    // nothing on completion.
                    runResult.addOnCompleteListener(new NoOpCompleteListener());
                }
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                Dialog dialog = (Dialog) extra;

                // This runs whether the task succeeded or not, so the thanks toast appears even
                // after a failed submission.
                Toast.makeText(activity, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
            }
            case 2: {
                InviteAudioCallActivity activity = (InviteAudioCallActivity) target;
                Dialog dialog = (Dialog) extra;

                Toast.makeText(activity, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
                // Back is pressed before the dialog is dismissed, so the invite screen closes
                // together with it.
                activity.onBackPressed();
                dialog.dismiss();
                break;
            }
            default: {
                HomeFragment fragment = (HomeFragment) target;
                ReviewManager actionRunner = (ReviewManager) extra;
                ArrayList<TopPikUserBean> arrayList = HomeFragment.TOP_USERS;

                if (task.isSuccessful()) {
                    // The flow is launched with the fragment's context field, and both a
                    // completion listener and a cancellation listener are attached to its task.
                    Task<Void> runTaskResult = actionRunner.launchReviewFlow(fragment.context, (ReviewInfo) task.getResult());
                    runTaskResult.addOnCompleteListener(new EmptyCompleteListener());
                    runTaskResult.addOnCanceledListener(new EmptyCallback());
                }
                break;
            }
        }
    }
}
