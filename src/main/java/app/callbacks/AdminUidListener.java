/*
 * Listens on a database value and, when it exists, saves its string form under the "admin_uid"
 * preference key. A missing value or a cancellation leaves the stored value unchanged.
 */
package app.callbacks;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.MainActivity;
import app.prefs.PreferenceStore;

public final class AdminUidListener implements ValueEventListener {
    public final MainActivity activity;

    public AdminUidListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            PreferenceStore store = PreferenceStore.getInstance(this.activity);
            // toString is applied to whatever value is stored, so a number or a map is saved as
            // its string form.
            String adminUid = dataSnapshot.getValue().toString();
            PreferenceStore.putString("admin_uid", adminUid);
        }
    }
}
