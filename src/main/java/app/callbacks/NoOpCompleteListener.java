/*
 * A completion listener that ignores the task, used where a listener must be registered but
 * nothing follows, as for the review flow in MultiActionCompleteListener.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.galbevia.lannodor_.MainActivity;

public final class NoOpCompleteListener implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
    }
}
