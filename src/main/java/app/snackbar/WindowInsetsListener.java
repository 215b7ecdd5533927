/*
 * Insets listener that copies three values from each incoming insets object into the bar's fields
 * m, n and o, then calls the bar's f(). The insets are returned unchanged.
 */
package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import k0.q0_2;
import k0.r_2;

public final class WindowInsetsListener implements r_2 {
    public final BaseTransientBottomBar bar;

    public WindowInsetsListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final q0_2 a(View view, q0_2 insets) {
        bar.m = insets.b();
        bar.n = insets.c();
        bar.o = insets.d();
        bar.f();
        return insets;
    }
}
