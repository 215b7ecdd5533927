/*
 * Turns each change of a database node into a fresh friends list on FriendsViewModel. Every child
 * is mapped to a FriendsBean in snapshot order, and the whole list replaces the LiveData value. A
 * missing node yields an empty list, and a cancelled listen leaves the last value in place.
 */
package app.ui.click2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.ArrayList;

public final class FriendsListListener
        implements ValueEventListener {

    public final FriendsViewModel viewModel;

    public FriendsListListener(FriendsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataChange(final DataSnapshot snapshot) {
        // When the node does not exist, friends is set to an empty list.
        if (snapshot.exists()) {
            // A new list is built on every change rather than edited, so observers always receive
            // a complete replacement.
            ArrayList<FriendsBean> friendsList = new ArrayList<>();
            for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                FriendsBean friend = dataSnapshot.getValue(FriendsBean.class);
                friendsList.add(friend);
            }

            // LiveData.setValue must be called on the main thread, which is where Firebase
            // delivers these callbacks.
            viewModel.friends.setValue(friendsList);
        } else {
            viewModel.friends.setValue(new ArrayList<>());
        }
    }

    @Override
    public void onCancelled(final DatabaseError error) {
        // Do nothing
    }
}
