package androidx.emoji2.text;

import com.galbevia.lannodor_.bean.RoomBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.chat.ChatGroupFragment;

/**
 * App runnable (an R8-merged lambda class) posted to the UI thread when a group chat message
 * arrives (kind 1): the message becomes a row (user name, text, time as GroupChatUiTask writes a
 * row), is stored with the other rows and scrolled to.
 */
public final class g_2 implements Runnable {
    public final ChatGroupFragment fragment;
    public final String username;
    public final String message;

    // The kind argument is not kept.
    public g_2(ChatGroupFragment fragment, String username, String message, int kind) {
        this.fragment = fragment;
        this.username = username;
        this.message = message;
    }

    @Override
    public final void run() {
        RoomBean roomBean = new RoomBean();
        roomBean.setHostname(username);
        roomBean.setRoomid(message);
        roomBean.setCardcolour(System.currentTimeMillis() + "");
        fragment.messages.add(roomBean);
        HistoryDatabaseClass.getInstance(fragment.getContext()).getRoomDao().insert(roomBean);
        fragment.chatAdapter.notifyItemInserted(fragment.chatAdapter.getItemCount() - 1);
        fragment.binding.recyclerView.scrollToPosition(fragment.chatAdapter.getItemCount() - 1);
    }
}
