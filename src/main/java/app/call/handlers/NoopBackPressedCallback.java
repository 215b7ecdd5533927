package app.call.handlers;

import androidx.activity.OnBackPressedCallback;

/**
 * Enabled from construction and does nothing, so while it is registered, back presses are
 * swallowed.
 */
public final class NoopBackPressedCallback extends OnBackPressedCallback {

    public NoopBackPressedCallback() {
        // Enable handling of the back press event
        super(true);
    }

    @Override
    public final void handleOnBackPressed() { }
}
