package app.inappreview;

/**
 * Runs unlinkToDeath, may be called after ServiceConnection.onServiceDisconnected if the connection
 * is lost.
 */
public final class UnlinkDeathTask extends ReviewTask {

  /** The ReviewService connection object holding the service binder data. */
  public final ReviewServiceConnection connection;

  public UnlinkDeathTask(ReviewServiceConnection connection) {
    this.connection = connection;
  }

  /** Cleanup resources other than pending tasks. */
  @Override
  public final void execute() {
    ReviewServiceConnection reviewServiceConnection = connection;
    ReviewServiceManager reviewServiceManager = reviewServiceConnection.manager;
    reviewServiceManager.logger.log("unlinkToDeath");
    // Requires service to still be set; otherwise this throws, and run() drops the exception
    // because this task has no completionSource.
    reviewServiceManager.service
        .asBinder()
        .unlinkToDeath(reviewServiceManager.deathRecipient, 0);
    ReviewServiceManager managerAfterUnlink = reviewServiceConnection.manager;
    // pendingRequests and pendingTasks are left untouched here.
    managerAfterUnlink.service = null;
    managerAfterUnlink.bound = false;
  }
}
