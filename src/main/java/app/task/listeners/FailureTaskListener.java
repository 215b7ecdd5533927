/*
 * Delivers only a failed task's outcome, on the given executor. onTaskComplete drops successful or
 * canceled tasks, then checks under mLock that cancel() has not cleared mListener, and only then
 * posts a FailureRunnable. cancel() stops later deliveries by nulling the listener.
 */
package app.task.listeners;

import dispatch.FailureRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class FailureTaskListener implements TaskListener {

    public final Object mLock = new Object();

    public final Executor mExecutor;

    @Nullable
    @GuardedBy("mLock")
    public FailureListener mListener;

    public FailureTaskListener(Executor executor, FailureListener listener) {
        mExecutor = executor;
        mListener = listener;
    }

    @Override
    public final void onTaskComplete(Task task) {
        // With success and cancellation excluded, failure is the only outcome that gets past this
        // check.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }

        synchronized (mLock) {
            if (mListener == null) {
                return; // Already canceled.
            }
        }

        mExecutor.execute(new FailureRunnable(this, 3, task));
    }

    @Override
    public final void cancel() {
        synchronized (mLock) {
            mListener = null;
        }
    }
}
