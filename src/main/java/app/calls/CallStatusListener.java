/*
 * Firebase value listener for an audio call that ends the call, with false, when the watched
 * snapshot is absent; cancellation is ignored.
 */
package app.calls;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;

public final class CallStatusListener implements ValueEventListener {

    public final AudioCallFragment fragment;

    public CallStatusListener(AudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot s) {

        // Only absence triggers endCall; any update while the snapshot still exists is ignored.
        if (!s.exists()) {
            this.fragment.endCall(false);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
