package app.ui.layout;

import android.view.View;

import k0.c0_2;
import k0.q0_2;

import m6.s_2;

// Java interface implementation for applying custom window insets
public final class WindowInsetsPaddingListener implements s_2.b_2 {

    @Override
    public final q0_2 a(View v, q0_2 insets, s_2.c_2 padding) {
        // Add the bottom inset to the bottom padding
        padding.d += insets.b();

        // Check if layout direction is RTL (Right-to-Left)
        boolean isRtl = c0_2.e_2.d(v) == View.LAYOUT_DIRECTION_RTL;
        int startInset = insets.c();
        int endInset = insets.d();

        // Update start and end padding based on RTL and LTR
        padding.a += isRtl ? endInset : startInset;
        // Under RTL the two side insets swap, so each lands on the opposite side from LTR.
        // padding.b is never changed.
        padding.c += isRtl ? startInset : endInset;

        // Apply padding to the view
        c0_2.e_2.k(v, padding.a, padding.b, padding.c, padding.d);
        // The insets are returned as received, not replaced.
        return insets;
    }
}
