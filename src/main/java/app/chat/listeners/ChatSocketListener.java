/*
 * Socket event handler shared by three chat screens, chosen by mode. In mode 0 it reads a batch of
 * messages and clears the room history when another user sends a Chat Clear connection event. It
 * stores and posts every message except the user's own connection events. Every other mode joins
 * the room by emitting join-room with the room id, user id, username and last message id, then
 * posts a UI task. Database writes run on the calling thread, and only UI work goes through
 * runOnUiThread.
 */
package app.chat.listeners;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public final class ChatSocketListener implements io.socket.emitter.Emitter.Listener {
    public final int mode;
    public final Object target;

    public ChatSocketListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void call(final Object[] args) {
        switch (mode) {
            case 0:
                final CallChatActivity closure1 = (CallChatActivity) target;
                {
                    // The flag is checked once per event and cleared once a message is stored. A
                    // batch of three messages is stored in full, but the next event is then
                    // skipped.
                    if (closure1.chatInitialized) {
                        try {
                            // The first argument must be a JSONArray; any other payload throws
                            // ClassCastException.
                            JSONArray jsonArray = (JSONArray) args[0];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String jsonData = jsonArray.getJSONObject(i).toString();
                                ChatMessage message = new Gson().fromJson(jsonData, ChatMessage.class);
                                if (message.getMessageType() != null) {

                                    if (message.getMessageType().equals("connection") && !Objects.equals(message.getUserId(), closure1.auth.getUid())) {
                                        if (message.message.contains("Chat Clear")) {
                                            HistoryDatabaseClass.getInstance(closure1).getPrivateChatDao().deleteByRoomId(closure1.roomId);
                                            closure1.runOnUiThread(new androidx.activity.l_2(16, closure1));
                                        }
                                    }
                                }
                                // Messages other than the user's own connection events are stored and shown
                                if (message.getMessageType() == null || (!message.getMessageType().equals("connection") || !message.getUserId().equals(closure1.auth.getUid()))) {
                                    // A Chat Clear event from another user also passes this test,
                                    // so it is stored right after the history is deleted.
                                    closure1.chatInitialized = false;
                                    HistoryDatabaseClass.getInstance(closure1).getPrivateChatDao().addMessage(closure1.roomId, message);
                                    closure1.runOnUiThread(new e.u_2(closure1, 11, message));
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed item aborts the rest of the batch, with the
                            // JSONException wrapped as an unchecked exception.
                            throw new RuntimeException(e);
                        }
                    }
                }
                break;

            case 1:
                final PrivateChatActivity closure2 = (PrivateChatActivity) target;
                {
                    closure2.socket.emit("join-room", closure2.roomId, closure2.selfUser.getuId(), closure2.selfUser.getUsername(), closure2.lastMessageId);
                    closure2.runOnUiThread(new androidx.emoji2.text.m_2(6, closure2));
                }
                break;

            default:
                final PrivateChatFragment closure3 = (PrivateChatFragment) target;
                {
                    closure3.socket.emit("join-room", closure3.roomId, closure3.selfUser.getuId(),
                            closure3.selfUser.getUsername(), closure3.lastMessageId);
                    // A fragment has no runOnUiThread, so the task is posted through its host
                    // activity.
                    closure3.mainActivity.runOnUiThread(new androidx.activity.h_2(13, closure3));
                }
        }
    }
}
