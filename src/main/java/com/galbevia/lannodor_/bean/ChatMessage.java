package com.galbevia.lannodor_.bean;

/**
 * One private-chat message as the chat server sends it (Gson reads the field names as they are);
 * createdAt is an ISO-8601 UTC time. Kept in private_chat.messages as part of a JSON list.
 */
public class ChatMessage {
    String _id;
    String userId;
    public String userName;
    public String message;
    String messageType;
    String createdAt;

    public String get_id() {
        return _id;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
