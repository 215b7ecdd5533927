/*
 * Publishes the child keys of a database node into the view model's friendKeys list, replacing its
 * previous value on every change.
 */
package friends.notifications;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public final class FriendKeysListener implements ValueEventListener {
    public final NotificationsViewModel viewModel;

    public FriendKeysListener(NotificationsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        ArrayList<String> keys = new ArrayList<>();
        // A missing node means there are no friends, so observers receive an empty list.
        if (!snapshot.exists()) {
            viewModel.friendKeys.setValue(keys);
            return;
        } else {
            // Keys are added in the order the snapshot returns its children.
            for (DataSnapshot snap : snapshot.getChildren()) {
                keys.add(snap.getKey());
            }
        }
        viewModel.friendKeys.setValue(keys);
    }

    /**
     * On cancellation friendKeys keeps its previous value.
     */
    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }
}
