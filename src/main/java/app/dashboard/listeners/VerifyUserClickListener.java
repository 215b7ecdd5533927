/*
 * Handles a confirmation dialog's button by writing a Boolean to Users/<uid>/verified for the uid
 * of the sheet held by the SheetDataListener. The result is reported through one of two different
 * TaskCompleteListener classes, depending on the mode.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;

import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.ui.dashboard.SheetDataListener;

import app.call.handlers.TaskCompleteListener;

public final class VerifyUserClickListener implements DialogInterface.OnClickListener {
    public final SheetDataListener parent;
    /**
     * Chooses the branch in onClick; the dialog's button index is ignored.
     */
    public final int mode;

    public VerifyUserClickListener(SheetDataListener sheetDataListener, int i) {
        mode = i;
        parent = sheetDataListener;
    }

    // Mode 0 removes the verified flag, any other mode sets it.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                // Writes Boolean.FALSE rather than deleting the node, so the field still exists
                // afterwards.
                FirebaseDatabase.getInstance().getReference("Users").child(parent.sheet.uid).child("verified")
                        .setValue(Boolean.FALSE).addOnCompleteListener(new app.callbacks2.TaskCompleteListener(3, parent));
                return;
            default:
                // Setting reports through TaskCompleteListener mode 1. Clearing reports through
                // callbacks2.TaskCompleteListener mode 3.
                FirebaseDatabase.getInstance().getReference("Users").child(parent.sheet.uid).child("verified")
                        .setValue(Boolean.TRUE).addOnCompleteListener(new TaskCompleteListener(1, parent));
                return;
        }
    }
}
