/*
 * Ends a failed image upload from the chat activity: the progress dialog closes, then a short
 * toast appears. The kind argument is accepted but not kept.
 */
package upload;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

/**
 * The chat activity's image upload failed (kind 4): the dialog closes and the user is told.
 */
public final class UploadErrorListener implements Response.ErrorListener {
    public final PrivateChatActivity activity;
    public final ProgressDialog dialog;

    public UploadErrorListener(PrivateChatActivity activity, int kind, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        // The activity itself is the toast's context, so no fragment attachment check is involved.
        Toast.makeText(activity, "Error... please try again", Toast.LENGTH_SHORT).show();
    }
}
