/*
 * A dialog button that sends a ReportRoomRequest through Volley, carrying the current user, the
 * room and the password field. It passes two callbacks: DismissingCallback, which receives the
 * holder, variant 3 and the dialog, and CallbackDispatcher with variant 9. The request goes on the
 * queue from AppUtils, created with the holder's view context.
 */
package app.room;

import android.content.DialogInterface;
import android.widget.EditText;

import app.callbacks3.CallbackDispatcher;
import app.prefs.AppUtils;
import upload.DismissingCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyLog;

import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.group.ReportRoomRequest;
import com.galbevia.lannodor_.ui.group.RoomAdapter;

public final class RoomPasswordClickListener implements DialogInterface.OnClickListener {
    public final RoomAdapter.RoomViewHolder adapter;
    public final SelfUserBean user;
    public final Room_Model room;
    public final EditText passwordField;

    public RoomPasswordClickListener(RoomAdapter.RoomViewHolder adapter, SelfUserBean user, Room_Model room, EditText passwordField) {
        this.adapter = adapter;
        this.user = user;
        this.room = room;
        this.passwordField = passwordField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SelfUserBean selfUser = this.user;
        Room_Model room = this.room;
        EditText passwordField = this.passwordField;
        RoomAdapter.RoomViewHolder adapter = this.adapter;
        // This flag is static, so it turns on Volley's debug logging for the whole process, not
        // just this request.
        VolleyLog.DEBUG = true;
        ReportRoomRequest request = new ReportRoomRequest(new DismissingCallback(adapter, 3, dialog), new CallbackDispatcher(9, adapter), selfUser, room, passwordField);
        // Allows 30000 ms per attempt and keeps Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued on the holder's view context and runs asynchronously.
        AppUtils.requestQueue(adapter.binding.rootView.getContext()).add(request);
    }
}
