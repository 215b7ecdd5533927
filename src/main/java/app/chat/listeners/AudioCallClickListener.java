/*
 * Handles two chat screen buttons, with the kind set at construction choosing the action. Kind 0
 * stores a room id built from both user ids on the friend, disconnects the chat socket and opens
 * the audio call meeting screen with the friend parcelled as "selectedUser". Any other kind points
 * the activity's chatRoomRef at the room's node under "Friend AUDIO" and shows an outgoing call
 * dialog. It also stores a room listener and wires the call and cancel buttons, all sharing one
 * AtomicBoolean that starts false.
 */
package app.chat.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.callbacks.ActionClickListener;
import app.callbacks.MultiClickListener;
import app.databinding.DialogOutgoingCallBinding;
import app.prefs.AppUtils;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioCallClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 starts the meeting screen directly, and any other value
     * opens the outgoing call dialog.
     */
    public final int kind;
    public final PrivateChatActivity activity;

    public AudioCallClickListener(PrivateChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                final PrivateChatActivity activity = this.activity;
                String roomId = AppUtils.hashSortedPair(activity.selfUser.getuId(),
                        activity.friend.getuId());
                activity.friend.setRoomId(roomId);

                // The socket is disconnected before the call screen opens; the check skips the
                // call when it is already down.
                if (activity.socket.connected()) {
                    activity.socket.disconnect();
                }

                Bundle bundle = new Bundle();
                bundle.putParcelable("selectedUser", activity.friend);

                Intent intent = new Intent(activity, AudioCallMeetingActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;
            }
            default: {

                final PrivateChatActivity activity2 = activity;
                AtomicBoolean connected = new AtomicBoolean(false);
                activity2.chatRoomRef = app.firebase.FirebaseRefs.getReference("Friend AUDIO").child(activity2.roomId);

                DialogOutgoingCallBinding callbinding = DialogOutgoingCallBinding
                        .inflate(LayoutInflater.from(activity2));

                Dialog dialog = new Dialog(activity2);
                dialog.setContentView(callbinding.getRoot());
                // 17 is Gravity.CENTER, -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height,
                // and ColorDrawable(0) is fully transparent.
                dialog.getWindow().setGravity(17);
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                com.bumptech.glide.Glide.with(activity2)
                        .load(activity2.friend.getProfile())
                        .into(callbinding.ivUserProfile);

                callbinding.tvUserName.setText(activity2.friend.getName());
                callbinding.btnCall.setText(R.string.audio_call);
                dialog.show();

                // Only assigned here, not attached; CallDialogClickListener kind 0 detaches this
                // roomListener from chatRoomRef when cancelling.
                activity2.roomListener = new AudioCallListener(activity2, connected, callbinding,
                        dialog);

                callbinding.btnCall.setOnClickListener(new ActionClickListener(activity2, connected,
                        callbinding, 2));
                callbinding.btnCancel.setOnClickListener(new MultiClickListener(activity2, connected,
                        dialog, 1));
                return;
            }
        }
    }
}
