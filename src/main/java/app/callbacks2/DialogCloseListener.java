package app.callbacks2;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the privacy policy dialog from its close button.
 */
public final class DialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    // The kind argument is not kept.
    public DialogCloseListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
