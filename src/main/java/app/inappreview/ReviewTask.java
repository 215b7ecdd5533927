package app.inappreview;

/** A base task for executing a set of operations for the ReviewService mechanism. */
public abstract class ReviewTask implements Runnable {

  /** Receives the exception if the task fails. */
  public final s5.k_2 completionSource;

  public ReviewTask() {
    this.completionSource = null;
  }

  public ReviewTask(s5.k_2 completionSource) {
    this.completionSource = completionSource;
  }

  /** Runs all the predefined operations of the task. */
  public abstract void execute();

  /**
   * Any Exception from execute() goes to completionSource; with the no-argument constructor the
   * exception is dropped.
   */
  @Override
  public final void run() {
    try {
      execute();
    } catch (Exception e) {
      s5.k_2 source = completionSource;
      if (source != null) {
        source.c(e);
      }
    }
  }
}
