/*
 * Copies a Firebase value, as a string, into the fragment's chatRoomId whenever the node exists
 * with a non-null value. An absent or null node leaves the previous id in place, and cancellation
 * is ignored.
 */
package app.chat.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

public final class PrivateChatValueListener implements ValueEventListener {
    public final PrivateChatFragment fragment;

    public PrivateChatValueListener(PrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(final DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
            fragment.chatRoomId = dataSnapshot.getValue().toString();
        }
    }

    @Override
    public void onCancelled(final DatabaseError databaseError) {
    }
}
