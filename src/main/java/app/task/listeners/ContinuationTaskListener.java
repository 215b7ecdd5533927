/*
 * Connects a task's completion to a continuation whose outcome goes to a result source.
 * onTaskComplete passes this listener and the task to an i0_2 instance run on mExecutor. The
 * success, failure and cancel callbacks forward the value, the exception or the cancellation
 * straight to mSource. cancel() is not supported and always throws.
 */
package app.task.listeners;

import com.google.android.gms.common.api.internal.i0_2;

import java.util.concurrent.Executor;

public final class ContinuationTaskListener<TResult, TContinuationResult>
        implements SuccessListener<TContinuationResult>, FailureListener, EmptyListener, TaskListener {

    public final Executor mExecutor;
    public final TaskContinuation mContinuation;
    public final ResultSource mSource;

    public ContinuationTaskListener(Executor executor, TaskContinuation continuation, ResultSource source) {
        mExecutor = executor;
        mContinuation = continuation;
        mSource = source;
    }

    @Override
    public final void onCanceled() {
        mSource.setCanceled();
    }

    @Override
    public final void onTaskComplete(Task task) {
        mExecutor.execute(new i0_2(this, task, 2));
    }

    @Override
    public final void onFailure(Exception exception) {
        mSource.setException(exception);
    }

    @Override
    public final void onSuccess(TContinuationResult value) {
        mSource.setResult(value);
    }

    @Override
    public final void cancel() {
        // Not supported.
        throw new UnsupportedOperationException();
    }
}
