package g8;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Passes the App Version node's value to the view model as text; a missing node arrives as null.
 */
public final class AppVersionListener implements ValueEventListener {
    public final ListenerViewModel viewModel;

    public AppVersionListener(ListenerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        viewModel.appState.setValue(snapshot.exists() ? snapshot.getValue().toString() : null);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
