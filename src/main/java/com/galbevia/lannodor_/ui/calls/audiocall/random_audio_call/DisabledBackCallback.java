package com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call;

import androidx.activity.OnBackPressedCallback;

/**
 * Back press callback that does nothing when invoked.
 */
public final class DisabledBackCallback extends OnBackPressedCallback {

    /**
     * Starts disabled. Once enabled, it swallows back presses by doing nothing.
     */
    public DisabledBackCallback() {
        super(false);

        // Disabled initially
    }

    @Override
    public void handleOnBackPressed() { }
}
