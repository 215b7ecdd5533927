package androidx.fragment.app;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

/**
 * App response listener (an R8-merged lambda class) of the chat activity's image upload (kind 3),
 * which answers with the image's address: the dialog closes and the address is sent as a chat
 * message.
 */
public final class g_2 implements Response.Listener<String> {
    public final PrivateChatActivity activity;
    public final ProgressDialog dialog;

    // The kind argument is not kept.
    public g_2(PrivateChatActivity activity, int kind, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        dialog.dismiss();
        activity.socket.emit("message", response.trim());
    }
}
