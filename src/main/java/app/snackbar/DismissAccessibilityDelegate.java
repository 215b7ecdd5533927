/*
 * Accessibility delegate for a BaseTransientBottomBar's view that advertises a dismiss action and
 * carries it out by calling the bar's a(). Any other action id is handed to the superclass.
 */
package app.snackbar;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import k0.a_2;
import l0.g_2;

public final class DismissAccessibilityDelegate extends a_2 {
    public final BaseTransientBottomBar bar;

    public DismissAccessibilityDelegate(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    // Offers a dismiss action to accessibility services.
    @Override
    public final void d(View view, g_2 compat) {
        // The default node setup runs first, so the dismiss action and the dismissable flag are
        // added on top of what it fills in.
        this.a.onInitializeAccessibilityNodeInfo(view, compat.a);
        compat.a(AccessibilityNodeInfo.ACTION_DISMISS);
        compat.a.setDismissable(true);
    }

    @Override
    public final boolean g(View view, int i, Bundle bundle) {
        // Only the dismiss action is handled here, and returning true reports it as performed. Any
        // other id falls through to the superclass.
        if (i == AccessibilityNodeInfo.ACTION_DISMISS) {
            this.bar.a();
            return true;
        }
        return super.g(view, i, bundle);
    }
}
