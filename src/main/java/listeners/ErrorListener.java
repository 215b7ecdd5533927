/*
 * Volley error side of the in-call chat's image upload: it closes the given progress dialog, then
 * shows a fixed retry toast on the activity.
 */
package listeners;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

/**
 * The in-call chat's image upload failed: the dialog closes and the user is told.
 */
public final class ErrorListener implements Response.ErrorListener {
    public final CallChatActivity activity;
    public final ProgressDialog dialog;

    public ErrorListener(CallChatActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        // The VolleyError is neither shown nor logged, and the message is the same for every
        // failure.
        Toast.makeText(activity, "Error... please try again", Toast.LENGTH_SHORT).show();
    }
}
