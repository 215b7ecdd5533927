package app.errors;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

/**
 * Error side of the report request sent from the invite call screen (kind 6, the kind its caller
 * passes).
 */
public final class ReportErrorListener implements Response.ErrorListener {
    public final InviteAudioCallActivity activity;

    // The kind argument is not kept.
    public ReportErrorListener(int kind, InviteAudioCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Report failed: " + error, Toast.LENGTH_SHORT).show();
    }
}
