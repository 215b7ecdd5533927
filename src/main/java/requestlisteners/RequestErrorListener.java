/*
 * Handles a failed profile photo upload by ending its wait state and notifying the user. The kind
 * argument is accepted but not stored, so it has no effect.
 */
package requestlisteners;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

/**
 * Error side of the profile photo upload: closes the upload's progress dialog and tells the user.
 */
public final class RequestErrorListener implements Response.ErrorListener {
    public final EditProfileFragment fragment;
    public final ProgressDialog dialog;

    public RequestErrorListener(EditProfileFragment fragment, int kind, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The dialog is dismissed before the toast, so it closes even if requireContext throws for
        // a detached fragment.
        dialog.dismiss();
        Toast.makeText(fragment.requireContext(), "Upload failed, please try again", Toast.LENGTH_SHORT).show();
    }
}
