package com.galbevia.lannodor_.ui.calls.new_video_call;

import androidx.activity.OnBackPressedCallback;

public final class SearchBackHandler extends OnBackPressedCallback {
    public SearchBackHandler() {
        super(false);
    }

    // Consumes back presses without any action when enabled.
    @Override
    public final void handleOnBackPressed() {
    }
}
