package upload;

import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;
import com.galbevia.lannodor_.ui.group.RoomAdapter;

/**
 * Closes the request's dialog when the request ends. kind 2: the chat fragment's image upload
 * failed (error side). kind 3: a room report was received (response side).
 */
public final class DismissingCallback implements Response.Listener<String>, Response.ErrorListener {
    public final Object target;
    public final DialogInterface dialog;

    public DismissingCallback(Object target, int kind, DialogInterface dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        RoomAdapter.RoomViewHolder holder = (RoomAdapter.RoomViewHolder) target;
        dialog.dismiss();
        Toast.makeText(holder.binding.rootView.getContext(), "Report Submitted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        PrivateChatFragment fragment = (PrivateChatFragment) target;
        dialog.dismiss();
        Toast.makeText(fragment.requireContext(), "Error... please try again", Toast.LENGTH_SHORT).show();
    }
}
