/*
 * Follows the outgoing call node for the private chat fragment and updates the call dialog from
 * it. While a CallBean is present, the listener sets the shared flag to true and shows ringing or
 * connecting. Status 1 shows accepted, stores the room id on the friend, closes the dialog and
 * applies an OpponentCallListener for the friend to the fragment's view model via
 * AppUtils.applyIfPresent. Status 2, or a node that has gone, clears the flag, detaches the
 * fragment's room listener and closes the dialog.
 */
package app.chat.listeners;

import android.app.Dialog;
import android.view.View;

import app.databinding.DialogOutgoingCallBinding;
import app.prefs.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PrivateCallAcceptListener implements ValueEventListener {
    public final PrivateChatFragment fragment;
    public final AtomicBoolean connected;
    public final DialogOutgoingCallBinding binding;
    public final Dialog dialog;

    public PrivateCallAcceptListener(PrivateChatFragment fragment, AtomicBoolean connected,
                                     DialogOutgoingCallBinding binding, Dialog dialog) {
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
            // The status checks run after this, so for status 1 the accepted text replaces the
            // ringing or connecting text set here.
            if (callBean.isRinging()) {
                binding.tvTittle.setText(R.string.ringing);
            } else {
                binding.tvTittle.setText(R.string.connecting);
            }

            // Any status other than 1 or 2 leaves the dialog open with the ringing or connecting
            // text.
            if (callBean.getStatus() == 1) {
                binding.tvTittle.setText(R.string.accepted);
                String roomId = AppUtils.hashSortedPair(fragment.selfUser.getuId(), fragment.friend.getuId());
                fragment.friend.setRoomId(roomId);
                dialog.dismiss();

                // applyIfPresent is handed the view model, which may be null; what it does with a
                // null view model is decided there.
                AppUtils.applyIfPresent(fragment.viewModel, new OpponentCallListener(fragment.friend));

            } else if (callBean.getStatus() == 2) {
                connected.set(false);

                // Detaching depends on roomListener being set and chatRoomRef being non-null.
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

            // Dismissed only while showing, since a status 1 or 2 update may already have closed
            // the dialog before the node disappears.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onCancelled(final DatabaseError databaseError) {
    }
}
