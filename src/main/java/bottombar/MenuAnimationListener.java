/*
 * Listener that, when a menu animation ends without a cancel, applies any pending menu id on the
 * bar and then calls the bar's B with the menu view, position, show flag and whether an id was
 * pending.
 */
package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuAnimationListener extends AnimatorListenerAdapter {
  public boolean cancelled;

  public final BottomAppBar bottomAppBar;

  public final ActionMenuView menuView;

  public final int menuPosition;

  public final boolean shouldShow;

  public MenuAnimationListener(
      BottomAppBar bar, ActionMenuView menu, int pos, boolean shouldShow) {
    this.bottomAppBar = bar;
    this.menuView = menu;
    this.menuPosition = pos;
    this.shouldShow = shouldShow;
  }

  public void onAnimationCancel(Animator animation) {
    // Android calls onAnimationCancel before onAnimationEnd, so this flag stops the end handler
    // from acting.
    cancelled = true;
  }

  public void onAnimationEnd(Animator animation) {
    if (!this.cancelled) {
      BottomAppBar bar = bottomAppBar;
      int pendingMenuResId = bar.w0;
      boolean hadPendingMenu = pendingMenuResId != 0;
      // Zero means none pending; w0 is reset before use so the id is applied only once.
      if (pendingMenuResId != 0) {
        bar.w0 = 0;
        bar.getMenu().clear();
        bar.k(pendingMenuResId);
      }
      bottomAppBar.B(this.menuView, this.menuPosition, this.shouldShow, hadPendingMenu);
    }
  }
}
