package app.inappreview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pending task manager for the ReviewService, responsible for binding the ReviewService when
 * required, and queuing related tasks up (until the service becomes available).
 */
public final class ReviewServiceManager {

  /** Handlers running on background threads, keyed by service name. */
  public static final HashMap handlers = new HashMap();

  /** The context used to bind the ReviewService. */
  public final Context context;

  /** Logger for service events. */
  public final TaggedLogger logger;

  /**
   * Fixed at construction; keys the shared handler map, names its HandlerThread and prefixes
   * binder-death errors.
   */
  public final String serviceName;

  /** The currently bound ReviewService instance, if available. */
  public IInterface service;

  /** The intent used to bind the ReviewService. */
  public final Intent bindIntent;

  /** The pending tasks to be executed for the ReviewService. */
  public final ArrayList pendingRequests = new ArrayList();

  /** Completion sources that are failed if the binder dies. */
  public final HashSet pendingTasks = new HashSet();

  /** Lock guarding pendingTasks. */
  public final Object lock = new Object();

  /** The ServiceConnection instance to bind/unbind the ReviewService. */
  public ReviewServiceConnection connection;

  /** Whether binding to the ReviewService has been requested. */
  public boolean bound;

  /** The death recipient of the ReviewService binders. */
  public final ServiceDeathRecipient deathRecipient = new ServiceDeathRecipient(this);
  /**
   * Refers to null from construction, so get() returns null.
   */
  public final WeakReference weakRef;
  public final AtomicInteger requestCounter = new AtomicInteger(0);

  public ReviewServiceManager(Context context, TaggedLogger logger, Intent bindIntent) {
    this.context = context;
    this.logger = logger;
    this.serviceName = "com.google.android.finsky.inappreviewservice.InAppReviewService";
    this.bindIntent = bindIntent;
    this.weakRef = new WeakReference(null);
  }

  /**
   * One handler thread per serviceName, shared by every manager in the process; the static map's
   * lock makes creation happen once. Priority 10 is Process.THREAD_PRIORITY_BACKGROUND.
   */
  public final Handler getHandler() {
    synchronized (handlers) {
      if (!handlers.containsKey(serviceName)) {
        HandlerThread handlerThread = new HandlerThread(serviceName, 10);
        handlerThread.start();
        handlers.put(serviceName, new Handler(handlerThread.getLooper()));
      }
      return (Handler) handlers.get(serviceName);
    }
  }

  /** Fails all pending tasks with a RemoteException reporting that the binder died. */
  public final void failPendingTasks() {
    // Holding lock keeps RemoveTaskListener from changing the set during iteration. Each source
    // fails with a fresh RemoteException, e.g. "<serviceName> : Binder has died."; a null name
    // gives "null : Binder has died."
    synchronized (lock) {
      Iterator it = pendingTasks.iterator();
      while (it.hasNext()) {
        s5.k_2 source = (s5.k_2) it.next();
        source.c(new RemoteException(String.valueOf(serviceName).concat(" : Binder has died.")));
      }
      pendingTasks.clear();
    }
  }

}
