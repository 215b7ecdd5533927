/*
 * Posts a CompleteRunnable to the given executor for every completed task, whatever its outcome.
 * It does this only while mListener is still set; cancel() clears it under mLock, and after that
 * new completions are ignored.
 */
package app.task.listeners;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class GuardedTaskListener implements TaskListener {

    public final Object mLock = new Object();

    public final Executor mExecutor;

    @Nullable
    @GuardedBy("mLock")
    public CompleteListener mListener;

    public GuardedTaskListener(Executor executor, CompleteListener listener) {
        mExecutor = executor;
        mListener = listener;
    }

    @Override
    public final void onTaskComplete(Task task) {
        synchronized (mLock) {
            if (mListener == null) {
                return;
            }
        }

        mExecutor.execute(new CompleteRunnable(this, task));
    }

    @Override
    public final void cancel() {
        synchronized (mLock) {
            mListener = null;
        }
    }
}
