/*
 * Keyguard dismiss callback that ignores all three outcomes, so a dismiss request's result
 * triggers nothing here.
 */
package audiocall;

import android.app.KeyguardManager;

public final class KeyguardDismissListener extends KeyguardManager.KeyguardDismissCallback {

    @Override
    public final void onDismissCancelled() {}

    @Override
    public final void onDismissError() {}

    @Override
    public final void onDismissSucceeded() {}
}
