/*
 * Closes the dialog it was built with when the view is clicked. Both kind branches run the same
 * dismiss, so kind does not change the outcome.
 */
package app.chat.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The Dialog to close; it must be set before the first click.
     */
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                final Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
            default: {

                final Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
        }
    }
}
