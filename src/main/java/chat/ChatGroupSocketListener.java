/*
 * Group chat socket listener that reads the first event argument as a string and hands it to a
 * task run on the fragment's activity UI thread. kind 0 posts a GroupChatUiTask of kind 1, which
 * appends a join entry; any other kind posts a UserRunnable with code 10.
 */
package chat;

import com.galbevia.lannodor_.ui.chat.ChatGroupFragment;

import io.socket.emitter.Emitter;

import tasks.UserRunnable;

public final class ChatGroupSocketListener implements Emitter.Listener {

    public final int kind;

    public final ChatGroupFragment fragment;

    public ChatGroupSocketListener(ChatGroupFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void call(Object[] args) {
        switch (kind) {
            case 0: {
                String data = (String) args[0];
                fragment.activity.runOnUiThread(new GroupChatUiTask(fragment, data, 1));
                return;
            }
            default: {
                String data = (String) args[0];
                fragment.activity.runOnUiThread(new UserRunnable(fragment, 10, data));
                return;
            }
        }
    }
}
