package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.MainActivity;

/**
 * Decline button of MainActivity's incoming friend audio call dialog: stops watching the call
 * node, removes it, closes the dialog once the removal succeeds and stops the call service.
 */
public final class CallDeclineClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final DatabaseReference callRef;
    public final Dialog dialog;

    // The kind argument is not kept.
    public CallDeclineClickListener(MainActivity activity, DatabaseReference callRef, Dialog dialog, int kind) {
        this.activity = activity;
        this.callRef = callRef;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ValueEventListener listener = activity.activeCallListener;
        if (listener != null) {
            callRef.removeEventListener(listener);
        }
        callRef.removeValue().addOnSuccessListener(new DismissDialogListener(dialog, 0));
        activity.stopCallService();
    }
}
