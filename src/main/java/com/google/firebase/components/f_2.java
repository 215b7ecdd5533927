/*
 * Supplies a value lazily: each get() call runs one of three static functions chosen by a and
 * applies it to the stored b.
 */
package com.google.firebase.components;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class f_2 implements Provider {
  // 0 = ComponentDiscovery.a(String)
  // 1 = ComponentRuntime.Builder.a(ComponentRegistrar)
  // other = FirebaseInstallations.a(FirebaseApp)
  public final int a;
  public final Object b;

  public f_2(int a, Object b) {
    this.a = a;
    this.b = b;
  }

  @Override
  public Object get() {
      switch (a) {
          case 0:
          return ComponentDiscovery.a((String) b);
          case 1:
          return ComponentRuntime.Builder.a(((ComponentRegistrar) b));
          default:
              // Any a other than 0 or 1 lands here and casts b to FirebaseApp, while cases 0 and 1
              // cast it to String and ComponentRegistrar.
              return FirebaseInstallations.a((FirebaseApp) b);
      }
  }
}
