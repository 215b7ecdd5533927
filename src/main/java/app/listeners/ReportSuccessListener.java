package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

/**
 * Response side of the report request sent from the invite call screen (kind 1, the kind its
 * caller passes): the report dialog closes and the user sees that the report was submitted.
 */
public final class ReportSuccessListener implements Response.Listener<String> {
    public final InviteAudioCallActivity activity;
    public final DialogInterface dialog;

    // The message and kind arguments are not kept.
    public ReportSuccessListener(InviteAudioCallActivity activity, EditText message, DialogInterface dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        Toast.makeText(activity, "Report Submitted", Toast.LENGTH_SHORT).show();
    }
}
