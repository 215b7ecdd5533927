/*
 * Holds the TaskCompletionSource that StatusCallbackStub's dispatch reaches by casting and then
 * completes with the result.
 */
package sms.retriever;

import app.task.listeners.TaskCompletionSource;

public final class TaskResultCallback extends StatusCallbackStub {
    public final TaskCompletionSource completionSource;

    public TaskResultCallback(TaskCompletionSource completionSource) {
        super();
        this.completionSource = completionSource;
    }
}
