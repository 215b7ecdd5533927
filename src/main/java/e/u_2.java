package e;

import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

/**
 * App runnable (an R8-merged lambda class), kind picks the action: 6 runs a javascript: URL in the
 * audio call's WebView; 11 shows a message of the chat history in the in-call chat.
 */
public final class u_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public u_2(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((AudioCallFragment) target).webView.loadUrl((String) value);
                return;
            default: {
                CallChatActivity activity = (CallChatActivity) target;
                ChatMessage message = (ChatMessage) value;
                activity.lastMessageId = message.get_id();
                activity.adapter.addMessage(message);
                activity.binding.rvMessages.scrollToPosition(activity.adapter.getItemCount() - 1);
            }
        }
    }
}
