/*
 * Value listener that, when the node exists, stores its value as text in the fragment's
 * peerDisplayName and shows it in the name text view.
 */
package app.videocall;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;

import java.util.Objects;

public final class RemoteNameListener implements ValueEventListener {
    public final VideoCallFragment fragment;

    public RemoteNameListener(VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Object value = snapshot.getValue();
            Objects.requireNonNull(value);
            fragment.peerDisplayName = value.toString();
            // The label reads the snapshot value a second time, which gives the same text as
            // peerDisplayName.
            fragment.binding.nameText.setText(Objects.requireNonNull(snapshot.getValue()).toString());
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {}
}
