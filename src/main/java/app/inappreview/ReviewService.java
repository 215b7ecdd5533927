package app.inappreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.review.ReviewCallbackBinder;

/** Service interface for in-app reviews. */
public interface ReviewService extends IInterface {
  /** Requests a review flow. */
  void requestReviewFlow(String packageName, Bundle bundle, ReviewCallbackBinder iReviewService) throws RemoteException;

}
