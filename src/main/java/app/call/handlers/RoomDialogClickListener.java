/*
 * Handles a dialog button in one of two ways, fixed by the constructor used. The invite-call
 * constructor sets type 0 and sends a user report through Volley. The room constructor sets type
 * 1: it removes a user from a room's active list in Firebase and notifies the room's topic. The
 * untyped fields hold different objects per type and are cast back in onClick.
 */
package app.call.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import app.calls.FriendRequestSuccessListener;
import app.errors.ReportErrorListener;
import app.firebase.FirebaseRefs;
import app.listeners.ReportSuccessListener;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyLog;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class RoomDialogClickListener implements DialogInterface.OnClickListener {

    // 0: report a user from an invite call, 1: remove a user from a room
    public final int type;

    /**
     * An InviteAudioCallActivity for type 0, a RoomCallFragment for type 1.
     */
    public final Object target;
    /**
     * The report's EditText for type 0, the room name for type 1.
     */
    public final Object extra;
    /**
     * The reported TopPikUserBean for type 0, the RoomCallModel being removed for type 1.
     */
    public final Object data;
    public final SelfUserBean currentUser;


    public RoomDialogClickListener(RoomCallModel user, SelfUserBean currentUser, RoomCallFragment fragment, String room) {
        this.type = 1;
        this.target = fragment;
        this.extra = room;
        this.data = user;
        this.currentUser = currentUser;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object t = target;
        switch (type) {
            case 0:
                InviteAudioCallActivity activity = (InviteAudioCallActivity) t;
                EditText message = (EditText) extra;
                SelfUserBean currentUser = this.currentUser;
                TopPikUserBean user = (TopPikUserBean) data;
                DialogInterface dialog = dialogInterface;
                // The report is sent only while the activity still has its view binding; otherwise
                // the click does nothing.
                if (activity.binding != null) {
                    VolleyLog.DEBUG = false;

                    ReportSuccessListener listener =
                            new ReportSuccessListener(activity, message, dialog, 1);
                    ReportErrorListener errorListener =
                            new ReportErrorListener(6, activity);

                    ReportRequest request =
                            new ReportRequest(listener, errorListener, currentUser, user, message);

                    // Gives each attempt a 30-second timeout, with Volley's default retry count
                    // and backoff multiplier.
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    AppUtils.requestQueue(activity).add(request);
                }

                return;

            // Only type 1 reaches this branch, since the constructors set no other value.
            default:
                RoomCallFragment fragment = (RoomCallFragment) t;
                String roomName = (String) extra;
                RoomCallModel user1 = (RoomCallModel) data;

                // The result is unused, but requireContext throws if the fragment is detached,
                // which stops the removal before any database write.
                fragment.requireContext();

                // Deletes Room User List/<room>/active users/<uid>; the success listener runs only
                // if the delete succeeds.
                FirebaseDatabase.getInstance()
                                .getReference("Room User List")
                                .child(roomName).child("active users")
                                .child(user1.getuId())
                                .removeValue()
                                .addOnSuccessListener(new FriendRequestSuccessListener(fragment, user1,3));

                String userSelfName = this.currentUser.getUsername();


                // The notification is built and sent without waiting for the delete above to
                // finish.
                String title = "Remove " + user1.getUserName() + " from " + fragment.room.getHost() +  " Room";
                String body = "";
                // The stored "key" preference is sent along with the sender's username, the title,
                // an empty body and the room topic.
                String keyId = PreferenceStore.getInstance(fragment.requireContext()).getString("key");

                String topic = FirebaseRefs.buildTopic("room_updates", roomName);

                AppUtils.sendTopicNotification(
                        userSelfName, title, body, keyId, topic
                );
        }
    }

    /**
     * Report constructor; type is fixed at 0 and cannot change, since every field is final.
     */
    public RoomDialogClickListener(InviteAudioCallActivity activity, EditText message, SelfUserBean currentUser, TopPikUserBean user) {
        this.type = 0;
        this.target = activity;
        this.extra = message;
        this.currentUser = currentUser;
        this.data = user;
    }
}
