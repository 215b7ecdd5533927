package app.callbacks;

import app.task.listeners.CompleteListener;
import app.task.listeners.Task;

import com.galbevia.lannodor_.MainActivity;

/**
 * Completion callback that ignores the task. It is attached where a listener is required but no
 * follow-up is needed.
 */
public final class NoOpCompleteListener implements CompleteListener {
    @Override
    public final void onComplete(Task task) {
        int defaultIntValue = MainActivity.DEFAULT_MODE;
    }
}
