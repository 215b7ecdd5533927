/*
 * A Runnable that, when run, calls one of two static methods chosen by q with the stored objects r
 * and s.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class i_2 implements Runnable  {
  // 0 = ComponentRuntime.c(LazySet, Provider)
  // other = EventBus.a(Map.Entry, Event)
  public final int q;
  public final Object r;
  public final Object s;

  /**
   * The argument order differs from the field order: kind sits between the two payloads, first
   * goes to r and second to s.
   */
  public i_2(Object first, int kind, Object second) {
    this.q = kind;
    this.r = first;
    this.s = second;
  }

  @Override
  public void run() {
    switch (q) {
      case 0:
        ComponentRuntime.c((LazySet) r, (Provider) s);
      return;
      default:
        EventBus.a((Map.Entry) r, (Event) s);
      return;
    }
  }
}
