package app.inappreview;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.review.ReviewCallbackBinder;

/**
 * A {@link ReviewService} that communicates with the Play Core service, to be used by clients to
 * start the in-app review flow.
 */
public final class ReviewServiceProxy implements ReviewService, IInterface {

  public final IBinder binder;

  public ReviewServiceProxy(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  @Override
  public final void requestReviewFlow(String packageName, Bundle bundle, ReviewCallbackBinder callbacks)
      throws RemoteException {
    // The interface token must be written first, since the receiving side checks it before reading
    // the package name, bundle and callback in this order.
    Parcel obtain = Parcel.obtain();
    obtain.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    obtain.writeString(packageName);
    // Marks the bundle as present before writing it
    obtain.writeInt(1);
    // The bundle must not be null.
    bundle.writeToParcel(obtain, 0);
    obtain.writeStrongBinder(callbacks);
    try {
      // Flag 1 makes this a one-way call that returns without waiting, so no reply parcel is
      // passed.
      binder.transact(2, obtain, null, 1);
    } finally {
      obtain.recycle();
    }
  }
}
