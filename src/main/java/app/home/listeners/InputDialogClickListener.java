/*
 * Dialog click handler that, when the host sheet has a user, builds a ReportUserRequest from the
 * sheet, the input field and two callbacks, and adds it to the app's Volley request queue.
 */
package app.home.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.galbevia.lannodor_.ui.home.HomeFragment;
import com.galbevia.lannodor_.ui.home.ReportUserRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyLog;

import app.prefs.AppUtils;
import dialogs.DialogCallback;
import engine.EngineCallback;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment.InviteUserInfoSheet dialogHost;
    public final EditText input;

    public InputDialogClickListener(HomeFragment.InviteUserInfoSheet dialogHost, EditText editText) {
        this.dialogHost = dialogHost;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        HomeFragment.InviteUserInfoSheet dialogHost = this.dialogHost;

        // A sheet with a null user sends nothing on click.
        if (dialogHost.user != null) {
            // VolleyLog.DEBUG is a global switch, so this turns off Volley debug logging for every
            // request, not only this one.
            VolleyLog.DEBUG = false;
            ReportUserRequest dm = new ReportUserRequest(dialogHost, new DialogCallback(dialogHost, input, di, 2), new EngineCallback(9, dialogHost), input);
            // Allows 30000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            dm.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppUtils.requestQueue(dialogHost.requireContext()).add(dm);
        }
    }
}
