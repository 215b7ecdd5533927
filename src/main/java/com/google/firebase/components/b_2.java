/*
 * Creates a component through one of two static factories selected by a, passing them the stored b
 * and the container.
 */
package com.google.firebase.components;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class b_2 implements ComponentFactory {
  // 0 = Component.a(Object, ComponentContainer)
  // other = DefaultHeartBeatController.d(Qualified, ComponentContainer)
  public final int a;
  public final Object b;

  public b_2(int a, Object b) {
    this.a = a;
    this.b = b;
  }

  @Override
  public Object create(ComponentContainer container) {
    switch (a) {
      case 0:
      return Component.a(b, container);
      default:
        // Every a other than 0 reaches this branch, which casts b to Qualified.
        return DefaultHeartBeatController.d((Qualified) b, container);
    }
  }
}
