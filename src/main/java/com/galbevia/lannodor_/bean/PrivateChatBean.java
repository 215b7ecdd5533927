/*
 * Groups a roomId, an int key and a list of ChatMessage. The fields are public, so they can be
 * read and written both directly and through the getters and setters.
 */
package com.galbevia.lannodor_.bean;

import java.util.List;

public class PrivateChatBean {
    public String roomId;
    public int key;
    /**
     * The list is stored as passed, so later changes made through the caller's list show through
     * getMessages.
     */
    public List<ChatMessage> messages;

    public PrivateChatBean() {
    }

    public int getKey() {
        return key;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Takes key first, unlike the field declaration order.
     */
    public PrivateChatBean(int key,String roomId, List<ChatMessage> messages) {
        this.roomId = roomId;
        this.key=key;
        this.messages = messages;
    }
}
