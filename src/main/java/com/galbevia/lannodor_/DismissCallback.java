/*
 * Receives the outcome of MainActivity's keyguard dismiss request and does nothing on error,
 * success or cancellation.
 */
package com.galbevia.lannodor_;

import android.app.KeyguardManager;

public final class DismissCallback extends KeyguardManager.KeyguardDismissCallback {
    @Override
    public final void onDismissError() {
    }

    @Override
    public final void onDismissSucceeded() {
    }

    @Override
    public final void onDismissCancelled() {
    }
}
