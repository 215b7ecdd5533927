/*
 * A Socket.IO listener whose call returns without acting, for every kind and every set of
 * arguments.
 */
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
                return;
            default:

        }
    }
}
