/*
 * Copies the watched database value, as a string, into PreferenceStore under the name key. An
 * absent or null value leaves the stored entry untouched, and read errors are ignored, so the
 * preference keeps whatever it last held.
 */
package app.chat.listeners;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

import app.prefs.PreferenceStore;

public final class SavedKeyListener implements ValueEventListener {

    private final PrivateChatActivity activity;

    public SavedKeyListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists() && snapshot.getValue() != null) {
            PreferenceStore.getInstance(activity).putString("key", snapshot.getValue().toString());
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
