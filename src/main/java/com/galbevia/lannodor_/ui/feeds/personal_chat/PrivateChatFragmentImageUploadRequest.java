/*
 * A Volley POST request whose form body carries an "insert" action, the sender's username and the
 * Base64 image. Responses and errors go to the two listeners given to the constructor.
 */
package com.galbevia.lannodor_.ui.feeds.personal_chat;

import upload.DismissingCallback;
import upload.UploadResponseListener;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;

public final class PrivateChatFragmentImageUploadRequest extends StringRequest {

    public final String username;
    public final String image;

    public PrivateChatFragmentImageUploadRequest(
            final String url, final UploadResponseListener responseListener, final DismissingCallback dismissingCallback, final String username, final String image) {
        super(Method.POST, url, responseListener, dismissingCallback);
        this.username  = username;
        this.image = image;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "insert");
        params.put("uId", "");
        params.put("uName", username);
        params.put("uImage", image);
        return params;
    }
}
