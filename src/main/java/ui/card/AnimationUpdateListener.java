/*
 * Animation update listener for three targets picked by kind: 0 fades a card helper's checked icon
 * and records its progress, 1 scales a view evenly, and any other kind sets a view's alpha. Each
 * case expects a Float animated value.
 */
package ui.card;

import android.animation.ValueAnimator;
import android.view.View;

import app.ui.listeners.f_2;
import app.ui.listeners.m_2;
import app.ui.listeners.n_2;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object object;

    public AnimationUpdateListener(final int kind, Object object) {
        this.kind = kind;
        this.object = object;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        switch (kind) {
            case 0:
                final CardViewHelper cardViewHelper = (CardViewHelper) object;
                float animatedValue = (float) animation.getAnimatedValue();
                // Progress from 0 to 1 maps to alpha 0 to 255, so 0.5 gives 127 after truncation.
                // Storing checkProgress lets a later reverse start from this point.
                cardViewHelper.checkedIconDrawable.setAlpha((int) (255.0f * animatedValue));
                cardViewHelper.checkProgress = animatedValue;
                break;
            case 1:
                // object must be an f_2 for kind 1 and an m_2 otherwise, or the cast throws.
                final n_2 scaleTarget = (f_2) object;
                float scale = (float) animation.getAnimatedValue();
                View view = scaleTarget.d_3;
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
            default:
                final n_2 alphaTarget = (m_2) object;
                float alpha = (float) animation.getAnimatedValue();
                alphaTarget.d_3.setAlpha(alpha);
                break;
        }
    }
}
