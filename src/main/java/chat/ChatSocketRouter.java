/*
 * Socket listener whose kind picks the screen type of target and the handling. The default and
 * kind 2 branches take one JSON chat message for a private chat fragment or activity, store it
 * unless filtered, and post a v0 UI task; kind 1 asks the server to join the call chat room; kind
 * 0 passes a string response to the group fragment through v0.
 */
package chat;

import androidx.activity.h_2;
import androidx.fragment.app.v0;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.chat.ChatGroupFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

public final class ChatSocketRouter implements Emitter.Listener {

    // Selects the screen that the target object is.
    public final int kind;
    public final Object target;

    public ChatSocketRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void call(Object[] args) {
        switch (kind) {
            case 2:
                PrivateChatActivity activity = (PrivateChatActivity) target;
                JSONObject object = (JSONObject) args[0];

                // One message per event, with no resumed check. The filter below skips only the
                // current user's own "connection" messages.
                ChatMessage chatMessage = new Gson().fromJson(String.valueOf(object), ChatMessage.class);
                if (chatMessage.getMessageType() == null || !chatMessage.getMessageType().equals("connection") || !chatMessage.getUserId().equals(activity.auth.getUid())) {

                    HistoryDatabaseClass myDatabase = HistoryDatabaseClass.getInstance(activity);
                    myDatabase.getPrivateChatDao().addMessage(activity.roomId, chatMessage);
                    activity.runOnUiThread(new v0(activity, 9, chatMessage));
                }
                break;
            case 1:
                CallChatActivity activity6 = (CallChatActivity) target;
                // Sends join-room with room id, own user id, username and last message id as
                // separate positional arguments, then posts a UI task.
                activity6.socket.emit("join-room", activity6.roomId, activity6.selfUser.getuId(), activity6.selfUser.getUsername(), activity6.lastMessageId);

                activity6.runOnUiThread(new h_2(12, activity6));

                break;
            // Any kind other than 0, 1 and 2 lands here and casts the target to
            // PrivateChatFragment.
            default:
                PrivateChatFragment fragment10 = (PrivateChatFragment) target;
                JSONObject object2 = (JSONObject) args[0];
                ChatMessage chatMessage3 = new Gson().fromJson(String.valueOf(object2), ChatMessage.class);

                // Same filter as case 2: only the current user's own connection messages are
                // skipped, and the user id is read only when the type is connection.
                if (chatMessage3.getMessageType() == null || !chatMessage3.getMessageType().equals("connection") ||
                        !chatMessage3.getUserId().equals(fragment10.auth.getUid())) {
                    HistoryDatabaseClass myDatabase3 = HistoryDatabaseClass.getInstance(fragment10.getContext());

                    myDatabase3.getPrivateChatDao().addMessage(fragment10.roomId, chatMessage3);

                    fragment10.mainActivity.runOnUiThread(new v0(fragment10, 10, chatMessage3));

                }

                break;
            case 0:
                ChatGroupFragment fragment3 = (ChatGroupFragment) target;
                String response = (String) args[0];
                // The UI task gets the raw string; no parsing happens on this thread.
                fragment3.activity.runOnUiThread(new v0(fragment3, 8, response));
                break;
        }


    }
}
