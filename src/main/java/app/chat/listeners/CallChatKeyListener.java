/*
 * Saves a Firebase Realtime Database value for the call chat screen as a string under the "key"
 * preference. It does this whenever the node exists with a non-null value, and it ignores
 * cancellation.
 */
package app.chat.listeners;

import app.prefs.PreferenceStore;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

public final class CallChatKeyListener implements ValueEventListener {
    public final CallChatActivity activity;

    public CallChatKeyListener(CallChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(final DataSnapshot dataSnapshot) {
        // A missing or null node leaves the previously stored key untouched, and toString is
        // reached only past this guard.
        if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
            PreferenceStore.getInstance(activity)
                    .putString("key", dataSnapshot.getValue().toString());
        }
    }

    @Override
    public void onCancelled(final DatabaseError databaseError) {

    }
}
