package app.lannodor.click;

import android.content.DialogInterface;

/**
 * Dialog button handler keyed by caseId. ActionClickListener passes 0 for the Cancel button of the
 * ban dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public final int caseId;

    public DismissDialogListener(int i) {
        caseId = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final var case_id = this.caseId;
        // Only kinds 0, 6 and 7 dismiss the dialog here; the other kinds do nothing.
        if (case_id == 0) dialog.dismiss();
        else if (case_id == 6) dialog.dismiss();
        else if (case_id == 7) dialog.dismiss();
    }
}
