/*
 * Dialog button listener that dismisses the dialog for actions 1, 2, 3, 5, 6 and any value outside
 * 0 to 7, and leaves it alone for 0, 4 and 7. The which argument, naming the pressed button, is
 * never read.
 */
package app.call.handlers;

import android.content.DialogInterface;

/**
 * Dialog button listener whose behaviour is chosen by {@code action}.
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {
    
    public final int action;
    
    public DialogDismissListener(int action) {
        this.action = action;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For 0, 4 and 7 nothing is called here; an AlertDialog still closes itself after a button
        // click by default.
        switch (this.action) {
            case 0:
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                // Dismiss dialog
                dialog.dismiss();
                break;
            case 4:
                break;
            case 5:
            case 6:
                dialog.dismiss();
                break;
            case 7:
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
