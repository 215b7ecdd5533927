/*
 * Copies a database value into PreferenceStore under "key", where FriendRequestSuccessListener
 * reads it when sending notifications.
 */
package app.dashboard.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;

import app.prefs.PreferenceStore;

public final class ValueSaveListener implements ValueEventListener {

    public final DashboardFragment fragment;

    public ValueSaveListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A missing or null value leaves the stored key as it was.
        if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
            PreferenceStore.getInstance(fragment.requireContext()).putString("key", dataSnapshot.getValue().toString());
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
