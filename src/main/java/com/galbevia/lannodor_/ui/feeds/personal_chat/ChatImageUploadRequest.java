package com.galbevia.lannodor_.ui.feeds.personal_chat;

import listeners.ErrorListener;
import listeners.ResponseListener;

import requests.MultipartRequest;

import java.util.HashMap;
import java.util.Map;

public final class ChatImageUploadRequest extends MultipartRequest {
    public final String username;
    public final String encodedImage;

    /**
     * Builds a fresh map on every call. uImage carries the caller's Base64-encoded JPEG, and uName
     * carries the sender's username.
     */
    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "insert");
        hashMap.put("uId", "");


        hashMap.put("uName", this.username);
        hashMap.put("uImage", this.encodedImage);

        return hashMap;
    }

    public ChatImageUploadRequest(String url, ResponseListener responseListener, ErrorListener errorListener, String username, String encodedImage) {
        super(url, responseListener, errorListener);
        this.username = username;
        this.encodedImage = encodedImage;
    }
}
