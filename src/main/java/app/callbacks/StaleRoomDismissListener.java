/*
 * A value listener that reacts to an empty or missing call node by detaching the activity's active
 * call listener, deleting the node and stopping the call service. The dialog is handed to
 * DismissDialogListener with code 1 once the delete succeeds. Snapshots that hold data and
 * cancelled reads are ignored.
 */
package app.callbacks;

import android.app.Dialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.MainActivity;

public final class StaleRoomDismissListener implements ValueEventListener {
    public final MainActivity activity;
    public final DatabaseReference reference;
    public final Dialog dialog;

    public StaleRoomDismissListener(MainActivity activity, DatabaseReference reference, Dialog dialog) {
        this.activity = activity;
        this.reference = reference;
        this.dialog = dialog;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        // A missing snapshot and a null-valued one are both treated as an ended call.
        if (!dataSnapshot.exists() || dataSnapshot.getValue() == null) {
            MainActivity activity = this.activity;
            ValueEventListener listener = activity.activeCallListener;
            DatabaseReference reference = this.reference;
            // activeCallListener may be null when none was registered, and the detach is skipped
            // in that case.
            if (listener != null) {
                reference.removeEventListener(listener);
            }

            // The dialog is dealt with only after the delete succeeds, while stopCallService does
            // not wait for it.
            reference.removeValue().addOnSuccessListener(new DismissDialogListener(dialog, 1));
            activity.stopCallService();
        }
    }
}
