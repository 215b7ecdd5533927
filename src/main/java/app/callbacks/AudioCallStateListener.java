package app.callbacks;

import android.app.Dialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.CallBean;

/**
 * Watches the friend audio call node behind MainActivity's incoming call dialog. When the
 * caller removes the node or ends the call (status 2), the dialog closes and the call service
 * stops.
 */
public final class AudioCallStateListener implements ValueEventListener {
    public final MainActivity activity;
    public final DatabaseReference callRef;
    public final Dialog dialog;

    public AudioCallStateListener(MainActivity activity, DatabaseReference callRef, Dialog dialog) {
        this.activity = activity;
        this.callRef = callRef;
        this.dialog = dialog;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (!snapshot.exists() || snapshot.getValue(CallBean.class).getStatus() == 2) {
            callRef.removeEventListener(this);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.stopCallService();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
