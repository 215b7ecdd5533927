/*
 * Volley POST request whose form body carries a Base64 image. getParams builds the body from the
 * fields action, uId, uName and uImage, and Volley hands the response as a string to the response
 * listener or any failure to the error listener.
 */
package com.galbevia.lannodor_.ui.feeds.personal_chat;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ChatImageUploadRequest extends StringRequest {
    public final String username;
    public final String encodedImage;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "insert");
        hashMap.put("uId", "");


        // uName carries the username passed to the constructor.
        hashMap.put("uName", this.username);
        hashMap.put("uImage", this.encodedImage);

        return hashMap;
    }

    public ChatImageUploadRequest(String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String username, String encodedImage) {
        // The method is always POST, so Volley sends the map from getParams as the request body.
        super(Method.POST, url, responseListener, errorListener);
        this.username = username;
        this.encodedImage = encodedImage;
    }
}
