package upload;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

/**
 * The chat fragment's image upload answered with the image's address: the dialog closes and the
 * address is sent to the chat as a message.
 */
public final class UploadResponseListener implements Response.Listener<String> {
    public final PrivateChatFragment fragment;
    public final ProgressDialog dialog;

    public UploadResponseListener(PrivateChatFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        fragment.socket.emit("message", response.trim());
    }
}
