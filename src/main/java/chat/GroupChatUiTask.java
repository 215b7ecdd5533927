/*
 * UI-thread task for the group chat screen: kind 0 sets the room title to the given string, and
 * any other kind appends a join entry for that host to the list, saves it in the room database and
 * shows it.
 */
package chat;

import android.widget.TextView;

import com.galbevia.lannodor_.bean.RoomBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.chat.ChatGroupFragment;

public final class GroupChatUiTask implements Runnable {

    public final int kind;
    public final ChatGroupFragment fragment;
    public final String hostName;

    public GroupChatUiTask(ChatGroupFragment fragment, String hostName, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.hostName = hostName;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((TextView) fragment.binding.chatRoomTitle)
                        .setText(hostName);
                break;

            default:
                RoomBean roomBean = new RoomBean();
                roomBean.setHostname(hostName);
                roomBean.setRoomid("Join Group Chat");
                // Creation time in milliseconds as text, which ChatRoomAdapter parses to show the
                // time.
                roomBean.setCardcolour(System.currentTimeMillis() + "");

                fragment.messages.add(roomBean);

                HistoryDatabaseClass myDatabase =
                        HistoryDatabaseClass.getInstance(fragment.getContext());
                myDatabase.getRoomDao().insert(roomBean);

                // Read after the add, count minus one is the new entry's index, e.g. 4 when the
                // count is 5.
                fragment.chatAdapter.notifyItemRangeInserted(fragment.chatAdapter.getItemCount() - 1, 1);
                fragment.binding.recyclerView.scrollToPosition(fragment.chatAdapter.getItemCount() - 1);
                break;
        }
    }
}
