/*
 * A deferred handler that, once a provider is handed over, passes it with the stored executor and
 * listener to a static method on AndroidAppCheckTokenProvider when q is 0, or on
 * AndroidAuthTokenProvider otherwise.
 */
package com.google.firebase.database.android;

import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.concurrent.ExecutorService;

public final class c_2 implements Deferred.DeferredHandler {
  // 0 = AndroidAppCheckTokenProvider.b(ExecutorService, TokenChangeListener, Provider)
  // other = AndroidAuthTokenProvider.f(ExecutorService, TokenChangeListener, Provider)
  public final int q;
  public final ExecutorService r;
  public final TokenProvider.TokenChangeListener s;

  /**
   * The id comes last in the constructor but selects the branch in handle(), and any value other
   * than 0 picks AndroidAuthTokenProvider.
   */
  public c_2(
    ExecutorService executor, TokenProvider.TokenChangeListener listener, int id) {
    this.q = id;
    this.r = executor;
    this.s = listener;
  }

  @Override
  public void handle(Provider provider) {
  switch (q) {
    case 0:
      AndroidAppCheckTokenProvider.b(r, s, provider);
    return;
    default:
      AndroidAuthTokenProvider.f(r, s, provider);
    }
  }
}
