package webclients;

import android.app.KeyguardManager;

/**
 * Callback for the keyguard dismissal the web page screen requests when it opens over the lock
 * screen; the outcome needs no handling, so the framework's default callbacks stay.
 */
public final class DismissKeyguardCallback extends KeyguardManager.KeyguardDismissCallback {
}
