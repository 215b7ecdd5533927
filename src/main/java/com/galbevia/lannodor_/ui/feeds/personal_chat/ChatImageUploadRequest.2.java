package com.galbevia.lannodor_.ui.feeds.personal_chat;

import androidx.fragment.app.g_2;

import upload.UploadErrorListener;

import java.util.HashMap;
import java.util.Map;

import requests.ParamsRequest;

/**
 * Form request for a chat image; getParams supplies the POST fields.
 */
public final class ChatImageUploadRequest extends ParamsRequest {

    public final String username;
    public final String image;

    public ChatImageUploadRequest(
            final String url, final g_2 responseListener, final UploadErrorListener errorListener, final String username, final String image) {
        super(url, responseListener, errorListener);
        this.username  = username;
        this.image = image;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "insert");
        // uId is always sent as an empty string. The sender goes only in uName, and the Base64
        // JPEG in uImage.
        params.put("uId", "");
        params.put("uName", username);
        params.put("uImage", image);
        return params;
    }
}
