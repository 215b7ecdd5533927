/*
 * Dialog button handler whose behaviour is fixed at construction by optionIndex. Indexes 0–3, 5
 * and 11 do nothing, while 4, 6–10 and any other value, including negatives, dismiss the dialog.
 */
package app.callbacks2;

import android.content.DialogInterface;

public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    public final int optionIndex;
    public DialogDismissListener2(int optionIndex) {
        this.optionIndex = optionIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is never consulted, so every button of a dialog sharing this listener
        // behaves the same.
        switch (optionIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            case 9:
                dialog.dismiss();
                break;
            case 10:
                dialog.dismiss();
                break;
            case 11:
                break;
            default:
                dialog.dismiss();
        }
    }
}
