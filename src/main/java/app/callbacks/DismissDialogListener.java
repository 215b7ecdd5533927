/*
 * Dismisses a dialog once a task succeeds and ignores the result. Only kind 0 checks isShowing
 * first, so a dialog that is already closed is left alone. Kinds 1, 2 and any other value dismiss
 * unconditionally.
 */
package app.callbacks;

import android.app.Dialog;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DismissDialogListener implements OnSuccessListener<Object> {
    public final int kind;
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        switch (kind) {
            case 0:
                if (dialog.isShowing()) dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
