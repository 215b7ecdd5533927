/*
 * A Volley request built on ParamRequest that carries a username and an image URL. It supplies
 * them as form parameters, with the action set to insert.
 */
package com.galbevia.lannodor_.ui.settings.profile;

import androidx.annotation.NonNull;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import requestlisteners.RequestErrorListener;

import requests.ParamRequest;

public final class ProfileUploadRequest extends ParamRequest {

    public final String username;
    public final String imageUrl;

    public ProfileUploadRequest(@NonNull String url, @NonNull Response.Listener<String> succresponseListener,
                                @NonNull RequestErrorListener errorListener, String username, String imageUrl) {
        super(url, succresponseListener, errorListener);
        this.username = username;
        this.imageUrl = imageUrl;
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {
        // A new map is built on each call. Because the fields are final strings, every call yields
        // the same parameters.
        final Map<String, String> params = new HashMap<>();
        params.put("action", "insert");
        params.put("uId", "");
        params.put("uName", username);
        params.put("uImage", imageUrl);
        return params;
    }
}
