package audiocall;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback() {
        super(true);
    }

    // back presses are ignored while this callback is enabled
    @Override
    public final void handleOnBackPressed() {}
}
