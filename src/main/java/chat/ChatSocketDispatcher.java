/*
 * Socket listener whose kind picks both the screen type the target is cast to and the handling.
 * kind 0 reads username and message from a JSON object for the group fragment; kind 1 stores an
 * incoming chat message for the call chat activity; kind 2 and any other kind wipe the stored
 * private chat history of a room for the activity or fragment. Database work runs on the calling
 * thread, and each UI step is posted to the UI thread afterwards.
 */
package chat;

import androidx.emoji2.text.m_2;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.chat.ChatGroupFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import org.json.JSONException;
import org.json.JSONObject;

import runners.ChatMessageRunnable;

import io.socket.emitter.Emitter;

public final class ChatSocketDispatcher implements Emitter.Listener {

    // Selects the screen that the target object is.
    public final int kind;
    /**
     * A target whose class does not match the kind throws ClassCastException in call.
     */
    public final Object target;

    public ChatSocketDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void call(Object[] args) {
        switch (kind) {
            default:
                PrivateChatFragment fragment18 = (PrivateChatFragment) target;

                HistoryDatabaseClass myDatabase = HistoryDatabaseClass.getInstance(fragment18.getContext());
                // Rows are deleted before the UI task is queued, so that task runs after the room
                // is empty.
                myDatabase.getPrivateChatDao().deleteByRoomId(fragment18.roomId);
                fragment18.mainActivity.runOnUiThread(new m_2(7, fragment18));
                break;
            case 0:
                ChatGroupFragment fragment13 = (ChatGroupFragment) target;
                JSONObject object3 = (JSONObject) args[0];
                try {
                    String username = object3.getString("username");
                    String message = object3.getString("message");
                    fragment13.activity.runOnUiThread(new androidx.emoji2.text.g_2(fragment13, username, message, 1));

                } catch (JSONException e) {
                    // A missing username or message key only prints the stack trace; no UI task is
                    // posted.
                    e.printStackTrace();
                }
                break;
            case 2:
                PrivateChatActivity activity11 = (PrivateChatActivity) target;
                HistoryDatabaseClass myDatabase11 = HistoryDatabaseClass.getInstance(activity11);
                myDatabase11.getPrivateChatDao().deleteByRoomId(activity11.roomId);
                activity11.runOnUiThread(new androidx.activity.b_2(11, activity11));
                break;
            case 1:
                CallChatActivity activity9 = (CallChatActivity) target;

                JSONObject object2 = (JSONObject) args[0];

                // Each event carries one JSONObject, converted to text for Gson. There is no
                // resumed check here.
                ChatMessage chatMessage1 = new Gson().fromJson(String.valueOf(object2), ChatMessage.class);

                // Stored unless it is a connection message from the current user: type text is
                // kept, type connection with another user's id is kept, and connection with the
                // own uid is dropped.
                if (chatMessage1.getMessageType() == null ||
                        !chatMessage1.getMessageType().equals("connection") ||
                        !chatMessage1.getUserId().equals(activity9.auth.getUid())) {

                    HistoryDatabaseClass myDatabase9 = HistoryDatabaseClass.getInstance(activity9);
                    myDatabase9.getPrivateChatDao().addMessage(activity9.roomId, chatMessage1);
                    activity9.runOnUiThread(new ChatMessageRunnable(activity9, 2, chatMessage1));
                }
                break;
        }


    }
}
