/*
 * Animator listener for a bar's hide animation. When the animation starts, it fades views q and r
 * of the bar's content layout from opaque to transparent, and r only when it is visible. When the
 * animation ends, it calls the bar's c().
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class HideAnimationListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public HideAnimationListener(BaseTransientBottomBar bar, int i) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.c();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Fades the message, and the action when it is shown, out right away.
        SnackbarContentLayout layout = (SnackbarContentLayout) this.bar.j;
        // Both fades use the bar's b as their duration and a start delay of 0, so they begin as
        // soon as the hide animation does.
        long duration = this.bar.b;
        TimeInterpolator interpolator = layout.s;
        // Alpha is reset to 1 before animating, so the fade always starts from fully opaque even
        // if an earlier fade was cut short.
        layout.q.setAlpha(1.0F);
        layout.q.animate().alpha(0.0F).setDuration(duration).setInterpolator(interpolator).setStartDelay(0L).start();
        // 0 is View.VISIBLE, so a hidden r is left untouched.
        if (layout.r.getVisibility() == 0) {
            layout.r.setAlpha(1.0F);
            layout.r.animate().alpha(0.0F).setDuration(duration).setInterpolator(interpolator).setStartDelay(0L).start();
        }
    }
}
