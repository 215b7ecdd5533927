/*
 * Receives Android binding callbacks for the review service and hands each one to the manager's
 * shared background handler as a task. Connection and disconnection handling then run in posting
 * order on that one thread, not inside the callback itself.
 */
package app.inappreview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** ServiceConnection mechanism for the ReviewService binding. */
public final class ReviewServiceConnection implements ServiceConnection {

  /** The manager managing all pending tasks for ReviewService. */
  public final ReviewServiceManager manager;

  public ReviewServiceConnection(ReviewServiceManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onServiceConnected(
      ComponentName componentName, IBinder iBinder) {
    manager.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
    manager.getHandler().post(new ServiceConnectedTask(this, iBinder));
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentName) {
    manager.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
    // UnlinkDeathTask detaches the manager's death recipient from the service binder and then
    // clears service and bound.
    manager.getHandler().post(new UnlinkDeathTask(this));
  }
}
