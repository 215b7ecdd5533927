/*
 * Removes a friend when a list item is clicked, taking the key from the adapter by the item's
 * position and passing it to the fragment's removeFriend.
 */
package friends.notifications;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendsAdapter;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendsFragment;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendValueListener;

import java.util.Objects;

public final class OldFriendClickListener implements View.OnClickListener {
    public final OldFriendValueListener owner;
    public final DataSnapshot snapshot;
    public final int position;

    public OldFriendClickListener(OldFriendValueListener owner, DataSnapshot snapshot, int position) {
        this.owner = owner;
        this.snapshot = snapshot;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        OldFriendsAdapter adapter = owner.adapter;
        // This listener is cast to OldFriendsFragment below, so any other listener type throws
        // ClassCastException.
        OldFriendsAdapter.OldFriendsAdapterListener listener = adapter.listener;
        Object value = snapshot.getValue();
        // A snapshot with no value throws NullPointerException here, before anything is removed.
        Objects.requireNonNull(value);
        value.toString();
        // position must be a valid index into adapter.friendKeys.
        String friendKey = adapter.friendKeys.get(position);

        ((OldFriendsFragment) listener).removeFriend(friendKey);
    }
}
