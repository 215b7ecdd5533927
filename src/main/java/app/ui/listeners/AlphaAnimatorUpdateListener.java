/*
 * Fades the overlay of an InputFieldHelper by copying each animation frame's value into its alpha;
 * the animator must produce Float values, or the cast fails.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

public final class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InputFieldHelper target;

    // Constructor to set the target field
    public AlphaAnimatorUpdateListener(InputFieldHelper target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        target.overlay.setAlpha((Float) animation.getAnimatedValue());
    }
}
