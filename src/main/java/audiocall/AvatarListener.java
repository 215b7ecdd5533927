/*
 * Handles one realtime-database value for the random audio call screen. When the value exists, its
 * string form is saved on the fragment as displayName and then passed to Glide as the source
 * loaded into the civProfile image view.
 */
package audiocall;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

import java.util.Objects;

public final class AvatarListener implements ValueEventListener {

    public final RandomAudioCallFragment fragment;

    public AvatarListener(final RandomAudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelled(final DatabaseError databaseError) {}

    @Override
    public final void onDataChange(final DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            final Object value = dataSnapshot.getValue();
            // If an existing snapshot yields null, this throws NullPointerException instead of
            // storing the text "null".
            Objects.requireNonNull(value);
            final String displayName = value.toString();
            final RandomAudioCallFragment fragment = this.fragment;
            fragment.displayName = displayName;
            final MainActivity mainActivity = fragment.mainActivity;
            // Glide is bound to the activity, not the fragment, so the load follows the activity's
            // lifecycle.
            com.bumptech.glide.Glide.with(mainActivity).load(fragment.displayName).into(fragment.binding.civProfile);
        }
    }
}
