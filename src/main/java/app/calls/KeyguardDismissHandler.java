/*
 * Keyguard dismiss callback whose error, success and cancel handlers are all empty, so the outcome
 * of a dismiss request is ignored.
 */
package app.calls;

import android.app.KeyguardManager;

public final class KeyguardDismissHandler extends KeyguardManager.KeyguardDismissCallback {

    @Override
    public void onDismissError() {
    }

    @Override
    public void onDismissSucceeded() {
    }

    @Override
    public void onDismissCancelled() {
    }
}
