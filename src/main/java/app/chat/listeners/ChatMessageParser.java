/*
 * Deserialises a JSON array into a List of ChatMessage with Gson.
 */
package app.chat.listeners;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevia.lannodor_.bean.ChatMessage;

import java.util.List;

public final class ChatMessageParser {
    public static List<ChatMessage> parseMessages(String json) {
        // The anonymous TypeToken keeps the ChatMessage element type despite erasure.
        return (List) new Gson().fromJson(json, new TypeToken<List<ChatMessage>>() {
        }.getType());
    }
}
