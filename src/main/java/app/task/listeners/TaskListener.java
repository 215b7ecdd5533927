/*
 * Contract for listeners that are told when a task completes and that can be detached with cancel.
 */
package app.task.listeners;

public interface TaskListener<TResult> {

    void onTaskComplete(Task task);

    void cancel();
}
