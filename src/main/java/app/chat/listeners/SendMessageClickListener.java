/*
 * Handles clicks on the private chat screen, with kind choosing the action. Kind 0 sends the typed
 * message over the socket, sends a chat notification and clears the input. Other kinds open a
 * FriendSheet bottom sheet for the current friend.
 */
package app.chat.listeners;

import android.view.View;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

public final class SendMessageClickListener implements View.OnClickListener {
    public final int kind;
    public final PrivateChatActivity activity;

    public SendMessageClickListener(PrivateChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0:
                // Trimmed text is checked, so input of only whitespace sends nothing and stays in
                // the field.
                if (activity.binding.etMessage.getText().toString().trim().length() > 0) {
                    activity.socket.emit("message", activity.binding.etMessage.getText().toString().trim());
                    // The notification uses the same trimmed text, the room name, the sender's
                    // username, profile and uid, the friend's uid and the "key" preference saved
                    // by the key listeners.
                    AppUtils.sendChatNotification(activity.chatRoomName, activity.selfUser.getUsername(),
                            activity.binding.etMessage.getText().toString().trim(), activity.selfUser.getProfile(),
                            activity.selfUser.getuId(), activity.friend.getuId(),
                            PreferenceStore.getInstance(activity).getString("key"));
                    // The input is cleared only after the socket emit and the notification have
                    // both been sent.
                    activity.binding.etMessage.setText("");
                }
                return;
            default: {

                final PrivateChatActivity activity = this.activity;
                FeedsFragment.FriendSheet bottomSheet = new FeedsFragment.FriendSheet();
                bottomSheet.friend = activity.friend;
                // getTag is read before show, so the sheet is added with the tag it had before
                // being attached, which is null for a new fragment.
                bottomSheet.show(activity.getSupportFragmentManager(), bottomSheet.getTag());
                return;
            }
        }
    }
}
