/*
 * A Socket.IO emitter listener that ignores every event and its arguments.
 */
package app.chat.listeners;

public final class CallChatCallback implements io.socket.emitter.Emitter.Listener {

    @Override
    public void call(final Object[] params) {
    }
}
