/*
 * Puts the watched database value, as a string, into the activity's chatRoomName field.
 */
package app.chat.listeners;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

public final class UserIdListener implements ValueEventListener {

    private final PrivateChatActivity activity;

    public UserIdListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // When the value is missing, or the read is cancelled, chatRoomName keeps whatever it held
        // before, so readers of the field must allow for that.
        if (snapshot.exists() && snapshot.getValue() != null) {
            String chatRoomId = snapshot.getValue().toString();
            activity.chatRoomName = chatRoomId;
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
