package runners;

import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

/**
 * Shows a message that arrived live (createMessage) in the in-call chat: it becomes the last
 * known message, is appended and scrolled to, and plays the send sound when it is the user's own
 * and the receive sound otherwise. Posted to the UI thread (kind 2).
 */
public final class ChatMessageRunnable implements Runnable {
    public final CallChatActivity activity;
    public final ChatMessage message;

    public ChatMessageRunnable(CallChatActivity activity, int kind, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.lastMessageId = message.get_id();
        activity.adapter.addMessage(message);
        activity.binding.rvMessages.scrollToPosition(activity.adapter.getItemCount() - 1);
        if (message.getUserId().equals(activity.selfUser.getuId())) {
            activity.sendPlayer.start();
        } else {
            activity.receivePlayer.start();
        }
    }
}
