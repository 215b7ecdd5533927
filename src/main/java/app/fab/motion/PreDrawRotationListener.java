package app.fab.motion;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d;

/**
 * Reads the button's rotation before each draw and tells the impl when it has changed.
 */
public final class PreDrawRotationListener implements ViewTreeObserver.OnPreDrawListener {

    public final d fabImpl;
    public PreDrawRotationListener(d fabImpl) {
        this.fabImpl = fabImpl;
    }

    /**
     * Runs before every frame; m is called only when the rotation differs from j, and returning
     * true never cancels the draw.
     */
    @Override
    public boolean onPreDraw() {
        final float rotation = fabImpl.q.getRotation();
        if (fabImpl.j != rotation) {
            fabImpl.j = rotation;
            fabImpl.m();
        }
        return true;
    }
}
