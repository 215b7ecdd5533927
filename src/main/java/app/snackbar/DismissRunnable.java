/*
 * Runnable that calls c() on its bar when run, the same call HideAnimationListener makes once its
 * animation ends.
 */
package app.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class DismissRunnable implements Runnable {
    public final BaseTransientBottomBar bar;

    public DismissRunnable(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        bar.c();
    }
}
