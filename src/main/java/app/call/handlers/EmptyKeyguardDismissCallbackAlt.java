/*
 * All three overrides are empty, like the other keyguard callback, so no outcome of the dismissal
 * request leads to any further work.
 */
package app.call.handlers;

import android.app.KeyguardManager;

// Keyguard dismiss callback that ignores every result
public class EmptyKeyguardDismissCallbackAlt extends KeyguardManager.KeyguardDismissCallback {
    
    @Override
    public void onDismissCancelled() {
    }
    
    @Override
    public void onDismissError() {
    }
    
    @Override
    public void onDismissSucceeded() {
    }
}
