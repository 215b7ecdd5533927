package app.chat.listeners;

public final class ChatKindCallback implements io.socket.emitter.Emitter.Listener {
    public final int kind;

    public ChatKindCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void call(final Object[] params) {
        switch (kind) {
            case 0:
                int DEFAULT_VALUE = com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity.DEFAULT_VALUE;
                return;
            default:

                int DEFAULT_VALUE_2 = com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment.DEFAULT_VALUE;
        }
    }
}
