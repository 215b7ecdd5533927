/*
 * Routes a component factory call to one of three static creators chosen by a, passing them the
 * stored b and the container.
 */
package com.google.firebase.components;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class a_2 implements ComponentFactory {
  // 0 = Component.d(Object, ComponentContainer)
  // 1 = Component.c(Object, ComponentContainer)
  // other = CrashlyticsRegistrar.a(CrashlyticsRegistrar, ComponentContainer)
  public final int a;
  public final Object b;

  public a_2(int a, Object b) {
    this.a = a;
    this.b = b;
  }

  @Override
  public Object create(ComponentContainer container) {
    switch (a) {
      case 0:
      return Component.d(b, container);
      case 1:
      return Component.c(b, container);
      default:
        // Any a other than 0 or 1 lands here, so b must then be a CrashlyticsRegistrar or null for
        // the cast to succeed.
        return CrashlyticsRegistrar.a((CrashlyticsRegistrar) b, container);
    }
  }
}
