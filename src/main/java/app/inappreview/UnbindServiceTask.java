package app.inappreview;

/** Unbinds the ReviewService, disconnecting the service connection created earlier. */
public final class UnbindServiceTask extends ReviewTask {

  /** The manager managing all pending tasks for ReviewService. */
  public final ReviewServiceManager manager;

  public UnbindServiceTask(ReviewServiceManager manager) {
    this.manager = manager;
  }

  /** Unbind the ReviewService connection if required and fail all pending tasks. */
  @Override
  public final void execute() {
    ReviewServiceManager reviewServiceManager = manager;
    // Unbinding happens only while a service is connected.
    if (reviewServiceManager.service != null) {
      Object[] noArgs = new Object[0];
      reviewServiceManager.logger.log("Unbind from service.", noArgs);
      reviewServiceManager
          .context
          .unbindService(reviewServiceManager.connection);
      reviewServiceManager.bound = false;
      reviewServiceManager.service = null;
      reviewServiceManager.connection = null;
    }
    // Pending completion sources are failed even when nothing was bound.
    reviewServiceManager.failPendingTasks();
  }
}
