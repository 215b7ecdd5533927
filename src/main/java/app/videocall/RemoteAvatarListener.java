/*
 * Value listener that, when the node exists, stores its value as text in the fragment's
 * peerUsername and has Glide load that text as an image source into the avatar image view.
 */
package app.videocall;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;

import java.util.Objects;

public final class RemoteAvatarListener implements ValueEventListener {
    public final VideoCallFragment fragment;

    public RemoteAvatarListener(VideoCallFragment fragment) {
        this.fragment = fragment ;
    }

    @Override
    public void onCancelled(DatabaseError error) {}

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Object value = snapshot.getValue();
            Objects.requireNonNull(value);
            // This field is also passed as the last argument of showCallEndedDialog in
            // CallSuccessListener.
            fragment.peerUsername = value.toString();
            // requireContext throws IllegalStateException when the fragment is not attached to a
            // context.
            Context avatarCtx = fragment.requireContext();
            com.bumptech.glide.Glide
                    .with(avatarCtx)
                    .load(fragment.peerUsername)
                    .into(fragment.binding.avatarImage);
        }
    }
}
