package thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import runner.RunnableWrapper;

/**
 * A {@link ThreadFactory} that sets a specific name on launched {@link Thread}s.
 */
public final class NamedThreadFactory implements ThreadFactory {

  /**
   * The default factory still creates each thread, so its settings apply; only the name is
   * replaced afterwards.
   */
  public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

  public final String threadName;

  /**
   * Instantiates a new instance of this class, given the name to set on launched threads.
   */
  public NamedThreadFactory(String name) {
    // Rejected here so that setName never receives null when a thread is created later.
    if (name == null) {
      throw new NullPointerException("Name must not be null");
    }
    this.threadName = name;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    final Thread thread = defaultFactory.newThread(new RunnableWrapper(runnable));

    // Every thread from this factory gets the same name, replacing the default numbered name.
    thread.setName(threadName);
    return thread;
  }
}
