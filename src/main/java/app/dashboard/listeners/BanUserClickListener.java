/*
 * Handles a confirmation dialog's button by writing the user's ban state under Users/<uid>/ban in
 * Firebase Realtime Database, for the uid of the sheet held by the SheetDataListener. Lifting the
 * ban deletes the node and reports through UnbanCompleteListener, while banning stores the string
 * "ban" and reports through ActionCompleteListener with code 3.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;

import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.ui.dashboard.SheetDataListener;

import app.callbacks2.ActionCompleteListener;

public final class BanUserClickListener implements DialogInterface.OnClickListener {
    public final SheetDataListener parent;
    /**
     * Chooses the branch in onClick; the dialog's own button index is ignored.
     */
    public final int mode;

    public BanUserClickListener(SheetDataListener sheetDataListener, int i) {
        mode = i;
        parent = sheetDataListener;
    }

    // Mode 0 lifts the ban, any other mode sets it.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                // The uid is read from parent.sheet at click time, not at construction.
                FirebaseDatabase.getInstance().getReference("Users").child(parent.sheet.uid).child("ban").removeValue()
                        .addOnCompleteListener(new UnbanCompleteListener(parent));
                return;
            default:
                FirebaseDatabase.getInstance().getReference("Users").child(parent.sheet.uid).child("ban").setValue("ban")
                        .addOnCompleteListener(new ActionCompleteListener(3, parent));
                return;
        }
    }
}
