/*
 * Delivers only a successful task's outcome by posting a SuccessRunnable to the given executor.
 * Failed and canceled tasks are skipped, and so is any task that completes after cancel() has
 * nulled mListener under mLock.
 */
package app.task.listeners;

import dispatch.SuccessRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class SuccessTaskListener implements TaskListener {

    public final Object mLock = new Object();

    public final Executor mExecutor;

    @Nullable
    @GuardedBy("mLock")
    public SuccessListener mListener;

    public SuccessTaskListener(Executor executor, SuccessListener listener) {
        mExecutor = executor;
        mListener = listener;
    }

    @Override
    public final void onTaskComplete(Task task) {
        // Canceled and failed tasks both return false here, so neither reaches the listener.
        if (!task.isSuccessful()) {
            return;
        }

        synchronized (mLock) {
            if (mListener == null) {
                return; // Already canceled.
            }
        }

        mExecutor.execute(new SuccessRunnable(this, task));
    }

    @Override
    public final void cancel() {
        synchronized (mLock) {
            mListener = null;
        }
    }
}
