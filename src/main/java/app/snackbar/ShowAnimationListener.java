/*
 * Animator listener for a bar's show animation. When the animation starts, it fades views q and r
 * of the bar's content layout from transparent to opaque, and r only when it is visible. When the
 * animation ends, it calls the bar's d().
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class ShowAnimationListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public ShowAnimationListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) { bar.d(); }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Fades the message, and the action when it is shown, in while the bar slides in.
        SnackbarContentLayout layout = (SnackbarContentLayout) bar.j;
        long duration = bar.a;
        // The fade waits c minus a and then lasts a, so it ends c after start. For example, with c
        // = 250 and a = 180 it waits 70 ms and finishes at 250 ms.
        long delay = bar.c - bar.a;
        TimeInterpolator interpolator = layout.s;
        // Alpha is set to 0 first, so the view stays invisible during the delay instead of showing
        // at full opacity until the fade begins.
        layout.q.setAlpha(0.0F);
        layout.q.animate().alpha(1.0F).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
        // 0 is View.VISIBLE, so a hidden r keeps its alpha unchanged.
        if (layout.r.getVisibility() == 0) {
            layout.r.setAlpha(0.0F);
            layout.r.animate().alpha(1.0F).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
        }
    }
}
