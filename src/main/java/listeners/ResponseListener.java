package listeners;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

/**
 * The in-call chat's image upload answered with the image's address (kind 3): the dialog closes
 * and the address is sent to the chat as a message.
 */
public final class ResponseListener implements Response.Listener<String> {
    public final CallChatActivity activity;
    public final ProgressDialog dialog;

    public ResponseListener(CallChatActivity activity, int kind, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        activity.socket.emit("message", response.trim());
    }
}
