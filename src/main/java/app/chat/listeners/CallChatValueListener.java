/*
 * A Firebase value listener for the call chat screen. It reads the node's value as a string when
 * the node exists and holds a non-null value; an absent node and cancellation are ignored.
 */
package app.chat.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

public final class CallChatValueListener implements ValueEventListener {
    public final CallChatActivity activity;

    public CallChatValueListener(CallChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(final DataSnapshot dataSnapshot) {
        // Both checks come before toString, because getValue yields null for an absent node.
        if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
            String chatRoomId = dataSnapshot.getValue().toString();
        }
    }

    @Override
    public void onCancelled(final DatabaseError databaseError) {
    }
}
