/*
 * When a value arrives, stores its string form on the fragment as profileImage and shows the same
 * value as the invite user's display name text.
 */
package audiocall;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

import java.util.Objects;

public final class UserNameListener implements ValueEventListener {

    public final RandomAudioCallFragment fragment;

    public UserNameListener(final RandomAudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelled(final DatabaseError databaseError) {}

    @Override
    public final void onDataChange(final DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            final Object value = dataSnapshot.getValue();
            Objects.requireNonNull(value);
            final String profileImage = value.toString();
            final RandomAudioCallFragment fragment = this.fragment;
            fragment.profileImage = profileImage;
            // The same snapshot is read again, so the text equals the stored profileImage string.
            final Object nameValue = dataSnapshot.getValue();
            Objects.requireNonNull(nameValue);
            fragment.binding.tvInviteUserDisplayName.setText(nameValue.toString());
        }
    }
}
