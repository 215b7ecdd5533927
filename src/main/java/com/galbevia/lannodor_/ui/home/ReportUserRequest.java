/*
 * Sends a user report as a Volley POST. The reporter and the reported user come from an
 * InviteUserInfoSheet, and the reason comes from an EditText.
 */
package com.galbevia.lannodor_.ui.home;

import engine.EngineCallback;

import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import dialogs.DialogCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a user report from the info sheet. sheet.selfUser and sheet.user must be set, which the
 * sheet's onViewCreated() does.
 */
public final class ReportUserRequest extends StringRequest {
    public final EditText messageET;
    public final HomeFragment.InviteUserInfoSheet sheet;

    public ReportUserRequest(HomeFragment.InviteUserInfoSheet sheet,
                             DialogCallback pageCallback,
                             EngineCallback engineCallback,
                             EditText msg) {
        // The URL comes from the "lannodor.report.url" system property when set. pageCallback and
        // engineCallback take StringRequest's response and error listener slots.
        super(Request.Method.POST, System.getProperty("lannodor.report.url", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec"),
                pageCallback, engineCallback);
        this.sheet = sheet;
        this.messageET = msg;
    }

    /**
     * Volley calls this when it builds the body, so the fields and the trimmed message are read at
     * send time. "" + turns a null description or name into "null".
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("reportedBy", this.sheet.selfUser.getUsername());
        params.put("reportedTo", this.sheet.user.getUsername());
        params.put("descriptionProfile", "" + this.sheet.user.getDescription());
        params.put("name", "" + this.sheet.user.getName());
        params.put("title", "Reported");
        params.put("description", this.messageET.getText().toString().trim());

        return params;
    }
}
