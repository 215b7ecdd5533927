package app.chat.listeners;

/**
 * This callback changes no state, and its params are ignored.
 */
public final class CallChatCallback implements v8.a_2.a_3 {

    @Override
    public void a(final Object[] params) {
        int DEFAULT_FLAG = com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity.DEFAULT_FLAG;
    }
}
