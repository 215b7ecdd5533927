/*
 * Click handler for a MainActivity call dialog. Action 0 detaches the active call listener,
 * deletes the call entry and stops the call service. Any other action adds 1 to "ratingDown" on
 * the server.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.galbevia.lannodor_.MainActivity;

public final class RatingClickListener implements View.OnClickListener {
    public final int action;            // 0 = remove the entry and stop the call, else = rate down
    public final MainActivity activity;
    public final DatabaseReference reference;
    public final Dialog dialog;

    public RatingClickListener(MainActivity activity, DatabaseReference reference, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.reference = reference;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            if (activity.activeCallListener != null) {
                reference.removeEventListener(activity.activeCallListener);
            }
            // The dialog is dismissed only after the delete succeeds, but stopCallService runs at
            // once without waiting for it.
            reference.removeValue().addOnSuccessListener(new DialogDismisser(dialog, 0));
            activity.stopCallService();
        } else {
            // MultiActionCompleteListener runs when the write completes, whether it succeeded or
            // failed.
            reference.child("ratingDown").setValue(ServerValue.increment(1))
                    .addOnCompleteListener(new MultiActionCompleteListener(activity, 1, dialog));
        }
    }
}
