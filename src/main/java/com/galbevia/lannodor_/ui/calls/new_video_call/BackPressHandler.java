/*
 * Swallows every system back press while registered: it is created enabled and its handler does
 * nothing.
 */
package com.galbevia.lannodor_.ui.calls.new_video_call;

import androidx.activity.OnBackPressedCallback;

public final class BackPressHandler extends OnBackPressedCallback {
    public BackPressHandler() {
        super(true);
    }

    // Consumes back presses without any action.
    @Override
    public final void handleOnBackPressed() {
    }
}
