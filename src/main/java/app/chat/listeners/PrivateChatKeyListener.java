/*
 * Saves a Firebase value for the private chat fragment as a string under the "key" preference. It
 * does this whenever the node exists with a non-null value, and it ignores cancellation.
 */
package app.chat.listeners;

import app.prefs.PreferenceStore;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

public final class PrivateChatKeyListener implements ValueEventListener {
    public final PrivateChatFragment fragment;

    public PrivateChatKeyListener(PrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(final DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the value arrives; a missing node leaves the stored key as it was.
            PreferenceStore.getInstance(fragment.requireContext())
                    .putString("key", dataSnapshot.getValue().toString());
        }
    }

    @Override
    public void onCancelled(final DatabaseError databaseError) {
    }
}
