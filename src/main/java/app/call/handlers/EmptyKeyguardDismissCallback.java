/*
 * Each of the error, success and cancel overrides has an empty body, so whatever requests the
 * dismissal gets no follow-up action from this object.
 */
package app.call.handlers;

import android.app.KeyguardManager;

// Keyguard dismiss callback that ignores every result
public class EmptyKeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    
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
