package app.call.handlers;

import android.content.DialogInterface;

/**
 * "Cancel" button of a confirm dialog (kind 5, the room delete-and-ban dialog, is the only kind its
 * caller passes): closes the dialog without acting.
 */
public final class CancelButtonListener implements DialogInterface.OnClickListener {
    // The kind argument is not kept.
    public CancelButtonListener(int kind) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
