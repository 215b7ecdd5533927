/*
 * A value listener that cleans up when the watched call node is empty. It detaches the activity's
 * active call listener from the reference, deletes the node and stops the call service. Snapshots
 * that hold a value are ignored, and so are cancellations.
 */
package app.callbacks;

import android.app.Dialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.MainActivity;

public final class StaleRoomCleanupListener implements ValueEventListener {
    public final MainActivity activity;
    public final DatabaseReference reference;
    public final Dialog dialog;

    public StaleRoomCleanupListener(MainActivity activity, DatabaseReference reference, Dialog dialog) {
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
            // The dialog goes to a success listener, so its handling waits on the delete, while
            // stopCallService runs at once.
            reference.removeValue().addOnSuccessListener(new com.google.firebase.database.android.a_2(1, this.dialog));
            activity.stopCallService();
        }
    }
}
