/*
 * When the animation starts, marks the owner's progress helper busy; nothing here resets it when
 * the animation ends.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorStartListener extends AnimatorListenerAdapter {
    public final InputFieldHelper owner;

    public AnimatorStartListener(InputFieldHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        owner.progressHelper.setBusy(true);
    }
}
