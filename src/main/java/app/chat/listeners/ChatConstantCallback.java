/*
 * A Socket.IO listener that reads one static int on each event, from a chat screen class chosen by
 * kind. Kind 0 reads from CallChatActivity, kind 1 from PrivateChatActivity, and any other value
 * from PrivateChatFragment. The event arguments are not read.
 */
package app.chat.listeners;

public final class ChatConstantCallback implements io.socket.emitter.Emitter.Listener {
    public final int kind;

    public ChatConstantCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void call(final Object[] params) {
        int DEFAULT_VALUE;
        switch (kind) {
            case 0:
                DEFAULT_VALUE = com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity.DEFAULT_FLAG;
                break;
            case 1:
                DEFAULT_VALUE = com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity.DEFAULT_VALUE;
                break;
            default:
                DEFAULT_VALUE = com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment.DEFAULT_VALUE;
                break;
        }
    }
}
