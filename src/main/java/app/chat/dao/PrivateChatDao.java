/*
 * Declares private-chat operations keyed by room id: read a room's chat, delete it, append one
 * message, and fetch the newest message.
 */
package app.chat.dao;

import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.bean.PrivateChatBean;

public interface PrivateChatDao {
    PrivateChatBean getChatByRoomId(String roomId);

    void deleteByRoomId(String roomId);

    void addMessage(String roomId, ChatMessage message);

    ChatMessage getLastMessage(String roomId);
}
