package tasks;

import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.bean.RoomBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.chat.ChatGroupFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

/**
 * App runnable posted to the UI thread, kind picks the action: 10 adds a "Left Group Chat" row for
 * the user who left the group chat and stores it like the join rows; 12 shows a message of the
 * chat history in the chat activity.
 */
public final class UserRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public UserRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10: {
                ChatGroupFragment fragment = (ChatGroupFragment) target;
                RoomBean roomBean = new RoomBean();
                roomBean.setHostname((String) value);
                roomBean.setRoomid("Left Group Chat");
                roomBean.setCardcolour(System.currentTimeMillis() + "");
                fragment.messages.add(roomBean);
                HistoryDatabaseClass.getInstance(fragment.getContext()).getRoomDao().insert(roomBean);
                fragment.chatAdapter.notifyItemInserted(fragment.chatAdapter.getItemCount() - 1);
                fragment.binding.recyclerView.scrollToPosition(fragment.chatAdapter.getItemCount() - 1);
                return;
            }
            default: {
                PrivateChatActivity activity = (PrivateChatActivity) target;
                ChatMessage message = (ChatMessage) value;
                activity.lastMessageId = message.get_id();
                activity.adapter.addMessage(message);
                activity.binding.messagesRecycler.scrollToPosition(activity.adapter.getItemCount() - 1);
            }
        }
    }
}
