/*
 * Socket listener whose kind picks the screen type of target and the handling. The default and
 * kind 2 branches take a JSON array of chat messages for a private chat fragment or activity,
 * store each one that is not filtered out, and post one UI task per stored message; kind 1 wipes
 * the call chat room history, and kind 0 passes a string to GroupChatUiTask, which sets the group
 * chat title. Database writes happen on the listener's thread before each UI task is posted.
 */
package chat;

import androidx.activity.l_2;
import androidx.emoji2.text.m_2;
import androidx.fragment.app.u0_2;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.chat.ChatGroupFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.socket.emitter.Emitter;

import tasks.UserRunnable;

public final class ChatSocketHandler implements Emitter.Listener {

    // Selects the screen that the target object is.
    public final int kind;
    public final Object target;

    public ChatSocketHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void call(Object[] args) {
        switch (kind) {
            default:
                // Runs only while resumed. The first stored message clears the flag, but the
                // loop does not recheck it. So the rest of this batch is stored, and later events
                // are skipped until the flag is set again.
                PrivateChatFragment fragment = (PrivateChatFragment) target;
                if (fragment.resumed) {
                    try {
                        // The first argument must be a JSONArray; the cast fails on anything else.
                        JSONArray jsonArray = (JSONArray) args[0];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.getJSONObject(i);
                            ChatMessage chatMessage = new Gson().fromJson(jsonObject.toString(),
                                    ChatMessage.class);

                            if (chatMessage.getMessageType() == null ||
                                    !chatMessage.getMessageType().equals("connection") ||
                                    !chatMessage.getUserId().equals(fragment.auth.getUid())) {
                                fragment.resumed = false;
                                HistoryDatabaseClass.getInstance(fragment.getContext())
                                        .getPrivateChatDao()
                                        .addMessage(fragment.roomId, chatMessage);
                                fragment.mainActivity.runOnUiThread(new u0_2(fragment, 7, chatMessage));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed element escapes as RuntimeException, ending the loop;
                        // messages stored before it stay stored.
                        throw new RuntimeException(e);
                    }
                }
                break;
            case 1:
                CallChatActivity activity10 = (CallChatActivity) target;
                HistoryDatabaseClass myDatabase10 = HistoryDatabaseClass.getInstance(activity10);
                // Clears every stored message for the room, then posts the UI update once the rows
                // are gone.
                myDatabase10.getPrivateChatDao().deleteByRoomId(activity10.roomId);
                activity10.runOnUiThread(new m_2(5, activity10));
                break;
            case 0:
                ChatGroupFragment fragment1 = (ChatGroupFragment) target;
                String message1 = (String) args[0];
                // Kind 0 of GroupChatUiTask sets the chat room title to this string.
                fragment1.activity.runOnUiThread(new GroupChatUiTask(fragment1, message1, 0));
                break;
            case 2:
                PrivateChatActivity activity1 = (PrivateChatActivity) target;
                // Gated on the activity's resumed flag the same way as the default branch.
                if (activity1.resumed) {
                    try {
                        JSONArray data1 = (JSONArray) args[0];
                        for (int i = 0; i < data1.length(); i++) {
                            JSONObject jsonObject1 = (JSONObject) data1.getJSONObject(i);
                            ChatMessage chatMessage1 = new Gson().fromJson(jsonObject1.toString(),
                                    ChatMessage.class);
                            if (chatMessage1.getMessageType() != null) {
                                // A connection message from another user whose text contains Chat
                                // Clear wipes the room's stored history; the user id check here is
                                // null-safe.
                                if (chatMessage1.getMessageType().equals("connection") && !Objects.equals(chatMessage1.getUserId(), activity1.auth.getUid())) {
                                    if (chatMessage1.message.contains("Chat Clear")) {
                                        HistoryDatabaseClass myDatabase11 = HistoryDatabaseClass.getInstance(activity1);
                                        myDatabase11.getPrivateChatDao().deleteByRoomId(activity1.roomId);
                                        activity1.runOnUiThread(new l_2(17, activity1));
                                    }
                                }
                            }
                            // A Chat Clear message also passes this filter, since its user id
                            // differs, so it is stored right after the wipe. For a batch of a text
                            // message and then a Chat Clear, the text is stored, then deleted, and
                            // only the clear message stays stored.
                            if (chatMessage1.getMessageType() == null ||
                                !chatMessage1.getMessageType().equals("connection") ||
                                !chatMessage1.getUserId().equals(activity1.auth.getUid())) {
                                activity1.resumed = false;
                                HistoryDatabaseClass myDatabase = HistoryDatabaseClass.getInstance(activity1);
                                myDatabase.getPrivateChatDao().addMessage(activity1.roomId, chatMessage1);
                                activity1.runOnUiThread(new UserRunnable(activity1, 12, chatMessage1));
                            }
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                break;
        }


    }
}
