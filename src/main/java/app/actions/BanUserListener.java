package app.actions;

import android.content.DialogInterface;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.ui.group.StopNotificationsClickListener;
import com.galbevia.lannodor_.ui.group.UnsubscribeListener;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.callbacks2.SignUpCompleteListener;

/**
 * Positive button of two room confirmations; kind fixes what target and extra are.
 * 1: StopNotificationsClickListener with Room_Model, stops the room's ban/remove notifications.
 * other: RoomCallFragment with RoomCallModel, the admin bans the member's account
 * (Users/<uid>/ban = "ban"); SignUpCompleteListener's room branch then toasts "Ban Successfully".
 */
public final class BanUserListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object extra;

    public BanUserListener(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                StopNotificationsClickListener listener = (StopNotificationsClickListener) target;
                Room_Model room = (Room_Model) extra;
                FirebaseMessaging.getInstance().unsubscribeFromTopic("room_updates" + room.getRoomId())
                        .addOnCompleteListener(new UnsubscribeListener(listener));
                break;
            }
            default: {
                RoomCallFragment fragment = (RoomCallFragment) target;
                RoomCallModel model = (RoomCallModel) extra;
                FirebaseDatabase.getInstance().getReference("Users").child(model.getuId()).child("ban").setValue("ban")
                        .addOnCompleteListener(new SignUpCompleteListener(fragment, 1, model));
                break;
            }
        }
    }
}
