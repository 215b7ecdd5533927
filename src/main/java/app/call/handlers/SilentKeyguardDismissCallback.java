/*
 * A keyguard-dismiss callback that discards its error, success and cancel outcomes, for callers
 * that do not act on the result.
 */
package app.call.handlers;

import android.app.KeyguardManager;

public final class SilentKeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {

    @Override
    public void onDismissError() { }

    @Override
    public void onDismissSucceeded() { }

    @Override
    public void onDismissCancelled() { }
}
