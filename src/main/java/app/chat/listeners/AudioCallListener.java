/*
 * Watches a call record in the Realtime Database while the outgoing-call dialog is open, and
 * drives that dialog and the call flow from each change. A missing record clears the callActive
 * flag, detaches the activity's room listener and closes the dialog. A present record is read as a
 * CallBean, whose ringing flag and status pick the label shown. Status 1 opens AudioCallActivity
 * for the friend, and status 2 ends the attempt the same way a missing record does. The
 * AtomicBoolean is passed in, so whoever holds it can read whether a call is in progress.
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
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.databinding.DialogOutgoingCallBinding;
import app.prefs.AppUtils;

public final class AudioCallListener implements ValueEventListener {

    private final PrivateChatActivity activity;
    private final AtomicBoolean callActive;
    private final DialogOutgoingCallBinding viewHolder;
    private final Dialog dialog;


    public AudioCallListener(PrivateChatActivity activity, AtomicBoolean callActive, DialogOutgoingCallBinding viewHolder, Dialog dialog) {
        this.activity = activity;
        this.callActive = callActive;
        this.viewHolder = viewHolder;
        this.dialog = dialog;
    }


    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // Both checks must hold for the record to count as gone; any other snapshot is parsed as a
        // call.
        if (!snapshot.exists() && snapshot.getValue() == null) {
            callActive.set(false);
            if (activity.roomListener != null) {
                activity.chatRoomRef.removeEventListener(activity.roomListener);
            }
            dialog.dismiss();

        } else {
            callActive.set(true);

            CallBean callerUser = snapshot.getValue(CallBean.class);

            viewHolder.tvTittle.setVisibility(View.VISIBLE);
            // This label is set first and may be overwritten by the status check below; e.g.
            // status 1 with ringing true ends up showing accepted.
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

                // The room id comes from both user ids through AppUtils.hashSortedPair and is
                // stored on the friend before it is parcelled, so AudioCallActivity gets it inside
                // the selectedUser extra.
                String chatRoomId = AppUtils.hashSortedPair(activity.selfUser.getuId(), activity.friend.getuId());
                activity.friend.setRoomId(chatRoomId);

                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putParcelable("selectedUser", activity.friend);

                Intent intent = new Intent(activity, AudioCallActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);

            } else if (callerUser.getStatus() == 2) {
                // Status 2 tears down like a missing record; any other status, such as 0, only
                // updates the label and leaves callActive true.
                callActive.set(false);
                if (activity.roomListener != null) {
                    activity.chatRoomRef.removeEventListener(activity.roomListener);
                }
                dialog.dismiss();
            }

        }
    }

    /**
     * Read errors are ignored, so a cancelled listener leaves the dialog and the flag as they
     * were.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
