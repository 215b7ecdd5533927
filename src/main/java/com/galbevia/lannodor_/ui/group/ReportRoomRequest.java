/*
 * Sends a POST report about a room to the endpoint given by the lannodor.report.url system
 * property, or its default. The two callbacks passed in receive the response and any error. Volley
 * calls getParams while building the request body, so the reporter, room host, room text and typed
 * description are read when the request is sent, not when it is constructed.
 */
package com.galbevia.lannodor_.ui.group;

import android.widget.EditText;

import app.callbacks3.CallbackDispatcher;
import upload.DismissingCallback;
import com.android.volley.toolbox.StringRequest;

import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.bean.SelfUserBean;

import java.util.HashMap;
import java.util.Map;

public final class ReportRoomRequest extends StringRequest {
    public final Room_Model room;
    public final SelfUserBean selfUser;
    public final EditText descriptionInput;

    public ReportRoomRequest(DismissingCallback iDismissingCallback, CallbackDispatcher dispatcher, SelfUserBean selfUser, Room_Model room, EditText descriptionInput) {
        super(Method.POST, System.getProperty("lannodor.report.url", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec"), iDismissingCallback, dispatcher);
        this.selfUser = selfUser;
        this.room = room;
        this.descriptionInput = descriptionInput;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> params = new HashMap<>();
        // The reporter is the locally stored signed-in user, and the reported party is the room's
        // host.
        params.put("reportedBy", selfUser.getUsername());
        params.put("reportedTo", room.getHost());
        // Room title and room description are joined with a newline into a single field.
        params.put("title", room.getRoomTittle() + "\n" + room.getRoomDescription());
        // Trimmed, so leading and trailing whitespace from the input box is not sent.
        params.put("description", descriptionInput.getText().toString().trim());
        return params;
    }
}
