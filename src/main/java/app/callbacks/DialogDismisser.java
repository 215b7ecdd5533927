/*
 * Dismisses a dialog once a task succeeds and ignores the result. kind is stored, but every value,
 * 0 or any other, leads to the same unconditional dismiss call.
 */
package app.callbacks;

import android.app.Dialog;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DialogDismisser implements OnSuccessListener<Object> {
    public final int kind;      // 0 = MainActivity dialog, 1 = PrivateChatActivity dialog
    public final Dialog dialog;

    public DialogDismisser(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object v) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
