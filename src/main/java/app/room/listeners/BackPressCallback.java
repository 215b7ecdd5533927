package app.room.listeners;

import androidx.activity.OnBackPressedCallback;

/**
 * Enabled back-press callback that swallows the back press.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback() {
        super(true);
    }

    @Override
    public void handleOnBackPressed() {
    }
}
