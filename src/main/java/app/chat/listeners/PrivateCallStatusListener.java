/*
 * Follows the outgoing call node for the private chat fragment and turns an accepted call into the
 * audio call screen. While a CallBean is present, the listener sets the shared flag to true and
 * shows ringing or connecting. Status 1 shows accepted, stores the room id on the friend, closes
 * the dialog and starts AudioCallActivity with the friend parcelled as "selectedUser". Status 2,
 * or a node that has gone, clears the flag, detaches the fragment's room listener and closes the
 * dialog. Other statuses leave the dialog open.
 */
package app.chat.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.databinding.DialogOutgoingCallBinding;
import app.prefs.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PrivateCallStatusListener implements ValueEventListener {
    public final PrivateChatFragment fragment;
    public final AtomicBoolean connected;
    public final DialogOutgoingCallBinding binding;
    public final Dialog dialog;

    public PrivateCallStatusListener(PrivateChatFragment fragment, AtomicBoolean connected, DialogOutgoingCallBinding binding, Dialog dialog) {
        this.fragment = fragment;
        this.connected = connected;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onDataChange(final DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists() || dataSnapshot.getValue() != null) {
            connected.set(true);
            CallBean callBean = dataSnapshot.getValue(CallBean.class);

            binding.tvTittle.setVisibility(View.VISIBLE);
            // This text is shown first, and status 1 below then replaces it with accepted.
            if (callBean.isRinging()) {
                binding.tvTittle.setText(R.string.ringing);
            } else {
                binding.tvTittle.setText(R.string.connecting);
            }

            if (callBean.getStatus() == 1) {
                binding.tvTittle.setText(R.string.accepted);
                String roomId = AppUtils.hashSortedPair(fragment.selfUser.getuId(), fragment.friend.getuId());
                fragment.friend.setRoomId(roomId);

                // The dialog is closed before the new activity starts, so it is not left over the
                // chat screen.
                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putParcelable("selectedUser", fragment.friend);

                // The intent is built with the fragment's mainActivity as its context but launched
                // through the fragment's own startActivity.
                Intent intent = new Intent(fragment.mainActivity, AudioCallActivity.class);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            } else if (callBean.getStatus() == 2) {
                // The flag is cleared before the listener is detached, so the rejected call is no
                // longer counted as under way.
                connected.set(false);

                if (fragment.roomListener != null) {
                    fragment.chatRoomRef.removeEventListener(fragment.roomListener);
                }
                dialog.dismiss();
            }
        } else {
            connected.set(false);

            if (fragment.roomListener != null) {
                fragment.chatRoomRef.removeEventListener(fragment.roomListener);
            }
            // Unlike the status 2 branch's neighbour in the accept listener, this dismisses
            // without checking isShowing; dismissing a dialog that is already closed has no
            // further effect.
            dialog.dismiss();
        }
    }

    @Override
    public void onCancelled(final DatabaseError databaseError) {
    }
}
