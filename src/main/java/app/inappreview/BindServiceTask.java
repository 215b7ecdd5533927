package app.inappreview;

import android.os.IInterface;

import java.util.ArrayList;
import java.util.Iterator;

import app.errors.BindFailedException;
import app.review.ReviewFlowTask;

/**
 * Binds to Play Core's InAppReviewService service to execute the requested task as soon as the
 * binding completes.
 */
public final class BindServiceTask extends ReviewTask {

  /** The manager managing all pending tasks for ReviewService. */
  public final ReviewServiceManager manager;

  /** The pending review-service request to process after the ReviewService binding is completed. */
  public final ReviewTask pendingTask;

  public BindServiceTask(
      ReviewServiceManager manager, s5.k_2 completionSource, ReviewFlowTask pendingTask) {
    super(completionSource);
    this.manager = manager;
    this.pendingTask = pendingTask;
  }

  /**
   * Binds to the Service if needed and queues the pending task, or runs it directly when the
   * service is already connected. Fails all queued tasks if binding fails.
   */
  @Override
  public final void execute() {
    IInterface service = manager.service;
    ArrayList list = manager.pendingRequests;
    TaggedLogger logger = manager.logger;
    ReviewTask pendingRequest = pendingTask;
    // If bound is set, the request queues in pendingRequests; otherwise the connected service is
    // used and the request runs directly on this thread.
    if (service != null || manager.bound) {
      if (manager.bound) {
        logger.log("Waiting to bind to the service.");
        list.add(pendingRequest);
      } else {
        pendingRequest.run();
      }
    } else {
      logger.log("Initiate binding to the service.");
      list.add(pendingRequest);
      ReviewServiceConnection connection = new ReviewServiceConnection(manager);
      manager.connection = connection;
      // bound is set before bindService, so requests arriving meanwhile queue instead of starting
      // a second bind.
      manager.bound = true;
      if (!manager
          .context
          .bindService(manager.bindIntent, connection, 1)) {
        logger.log("Failed to bind to the service.");
        manager.bound = false;
        // On failure every queued request fails with its own BindFailedException, not just this
        // one, and the queue is emptied; requests without a completion source are dropped.
        Iterator it = list.iterator();
        while (it.hasNext()) {
          ReviewTask reviewTask = (ReviewTask) it.next();
          BindFailedException error =
              new BindFailedException();
          s5.k_2 source = reviewTask.completionSource;
          if (source != null) {
            source.c(error);
          }
        }
        list.clear();
      }
    }
  }
}
