package app.event;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Simple event dispatch thread implementation.
 *
 * This class would take control of thread on demand.
 * Execute runnables posted on the queue and then finish and remove itself
 * when all runnables have finished.
 * Use runOnEventThread() interface to run your posted runnable.
 */
public final class EventThread extends Thread {

    public static final Logger LOG = Logger.getLogger(EventThread.class.getName());
    public static EventThread thread;
    public static ExecutorService executor;
    public static int taskCount = 0;
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final Thread newThread(Runnable r) {
            // Stores each new thread in the static field so runOnEventThread can tell calls made
            // from inside the event thread. The single-thread executor calls this when it first
            // needs a worker.
            EventThread.thread = new EventThread(r);
            EventThread.thread.setName("EventThread");
            // The worker copies the daemon flag of whichever thread posted the task that created
            // it.
            EventThread.thread.setDaemon(Thread.currentThread().isDaemon());
            return thread;
        }
    };

    public EventThread(Runnable runnable) {
        super(runnable);
    }

    /**
     * Run given callable in event thread.
     * If called from event thread, it will be executed synchronously.
     */
    public static void runOnEventThread(Runnable listener) {
        // Runs inline on the event thread, so taskCount is not touched and no queueing happens.
        if (Thread.currentThread() == thread) {
            listener.run();
        } else {
            postTask(listener);
        }
    }

    /** Run given runnable in next run-cycle of the event thread */
    public static void postTask(final Runnable task) {
        final Executor executor;
        synchronized (EventThread.class) {
            // The count rises under the lock before the executor is read, so a task finishing at
            // the same time never sees zero and shuts down the executor this call is about to use.
            taskCount++;
            if (EventThread.executor == null) {
                EventThread.executor = Executors.newSingleThreadExecutor(threadFactory);
            }
            // Local copy, so execute() runs outside the lock.
            executor = EventThread.executor;
        }
        executor.execute(new Runnable() {
            public final void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "Task threw exception", t);
                    throw t;
                } finally {
                    synchronized (EventThread.class) {
                        // After the last pending task, the executor and thread are dropped; the
                        // next postTask builds fresh ones.
                        if (--taskCount == 0) {
                            EventThread.executor.shutdown();
                            EventThread.executor = null;
                            EventThread.thread = null;
                        }
                    }
                }
            }
        });
    }
}
