/*
 * At animation end, sets the bar's o0 field back to null; the start callback is empty.
 */
package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class AnimationResetListener extends AnimatorListenerAdapter {
  public final BottomAppBar bottomAppBar;

  public AnimationResetListener(BottomAppBar bar) {
    this.bottomAppBar = bar;
  }

  /**
   * Animator also calls this after a cancel, so o0 is cleared on both outcomes.
   */
  public void onAnimationEnd(Animator animation) {
    bottomAppBar.o0 = null;
  }

  public void onAnimationStart(Animator animator) {
  }
}
