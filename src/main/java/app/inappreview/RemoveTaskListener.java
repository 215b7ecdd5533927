package app.inappreview;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Removes a completion source from the manager's pending set once its task completes.
 */
public final class RemoveTaskListener implements OnCompleteListener {

  /** The manager managing all pending tasks for ReviewService. */
  public final ReviewServiceManager manager;

  /** The completion source to remove from the pending set. */
  public final s5.k_2 task;

  public RemoveTaskListener(ReviewServiceManager manager, s5.k_2 task) {
    this.manager = manager;
    this.task = task;
  }

  /**
   * Runs whether the task succeeded or failed, so failPendingTasks no longer fails this source; it
   * takes the same lock that method uses.
   */
  @Override
  public final void onComplete(Task unused) {
    synchronized (manager.lock) {
      manager.pendingTasks.remove(task);
    }
  }
}
