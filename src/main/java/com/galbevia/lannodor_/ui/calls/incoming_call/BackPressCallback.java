package com.galbevia.lannodor_.ui.calls.incoming_call;

import androidx.activity.OnBackPressedCallback;

/**
 * While enabled, it swallows back presses. finishCall disables it when leaving.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback() {
        // Enabled from the start, so back presses are swallowed
        super(true);
    }
    @Override
    public void handleOnBackPressed() {
        // Back is ignored while this callback is enabled
    }
}
