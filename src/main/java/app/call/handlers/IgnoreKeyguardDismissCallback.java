/*
 * A keyguard-dismiss callback that ignores all three outcomes, for callers that request keyguard
 * dismissal but need no result.
 */
package app.call.handlers;

import android.app.KeyguardManager;

public final class IgnoreKeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    @Override
    public void onDismissError() { }

    @Override
    public void onDismissSucceeded() { }

    @Override
    public void onDismissCancelled() { }
}
