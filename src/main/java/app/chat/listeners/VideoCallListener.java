/*
 * Watches the call record while the outgoing video-call dialog is open and reacts to each change.
 * A missing record or status 2 clears the callActive flag, detaches the activity's room listener
 * and closes the dialog. Status 1 opens IncomingVideoActivity with the friend and the navigate_to
 * extra. Other statuses only switch the label between ringing and connecting. It differs from the
 * audio listener in the target activity, the extra it sets, and a showing check on the dialog
 * before it is dismissed.
 */
package app.chat.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.databinding.DialogOutgoingCallBinding;
import app.prefs.AppUtils;

public final class VideoCallListener implements ValueEventListener {

    private final PrivateChatActivity activity;
    private final AtomicBoolean callActive;
    private final DialogOutgoingCallBinding viewHolder;
    private final Dialog dialog;


    public VideoCallListener(PrivateChatActivity activity, AtomicBoolean callActive, DialogOutgoingCallBinding viewHolder, Dialog dialog) {
        this.activity = activity;
        this.callActive = callActive;
        this.viewHolder = viewHolder;
        this.dialog = dialog;
    }


    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (!snapshot.exists() && snapshot.getValue() == null) {
            callActive.set(false);
            if (activity.roomListener != null) {
                activity.chatRoomRef.removeEventListener(activity.roomListener);
            }

            // The isShowing check makes a removed record after the dialog has already closed a
            // no-op for the dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        } else {
            callActive.set(true);

            CallBean callerUser = snapshot.getValue(CallBean.class);

            viewHolder.tvTittle.setVisibility(View.VISIBLE);
            // The status check below can overwrite this label; e.g. status 1 shows accepted
            // whatever the ringing flag is.
            if (callerUser.isRinging()) {
                viewHolder.tvTittle.setText(R.string.ringing);
            } else {
                viewHolder.tvTittle.setText(R.string.connecting);
            }
            if (callerUser.getStatus() == 1) {
                viewHolder.tvTittle.setText(R.string.accepted);
                if (activity.roomListener != null) {
                    activity.chatRoomRef.removeEventListener(activity.roomListener);
                }

                String chatRoomId = AppUtils.hashSortedPair(activity.selfUser.getuId(), activity.friend.getuId());
                activity.friend.setRoomId(chatRoomId);

                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putParcelable("selectedUser", activity.friend);

                Intent intent = new Intent(activity, IncomingVideoActivity.class);
                // navigate_to set to call_accept tells IncomingVideoActivity that the call was
                // accepted; putExtras then adds the parcelled friend next to it.
                intent.putExtra("navigate_to", "call_accept");
                intent.putExtras(bundle);
                activity.startActivity(intent);

            } else if (callerUser.getStatus() == 2) {
                // Status 2 tears down like a missing record but dismisses without the isShowing
                // check.
                callActive.set(false);
                if (activity.roomListener != null) {
                    activity.chatRoomRef.removeEventListener(activity.roomListener);
                }
                dialog.dismiss();
            }

        }
    }

    /**
     * Read errors are ignored, leaving the dialog and flag unchanged.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
