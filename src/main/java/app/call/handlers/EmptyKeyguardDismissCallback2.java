/*
 * Keyguard dismiss callback that ignores every outcome: success, cancellation and error each do
 * nothing.
 */
package app.call.handlers;

import android.app.KeyguardManager;

public final class EmptyKeyguardDismissCallback2
        extends  KeyguardManager.KeyguardDismissCallback {

    @Override
    public final void onDismissSucceeded() {
    }
    @Override
    public final void onDismissCancelled() {
    }
    @Override
    public final void onDismissError() {
    }
}
