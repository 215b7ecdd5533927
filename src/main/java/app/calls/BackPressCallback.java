/*
 * Back-press callback that is enabled from construction and has an empty handler, so while
 * registered it swallows back presses.
 */
package app.calls;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback() {
        super(true);
    }

    @Override
    public void handleOnBackPressed() {
    }
}
