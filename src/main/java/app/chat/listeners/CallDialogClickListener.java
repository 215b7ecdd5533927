/*
 * Handles clicks on the outgoing call dialog, with the host, the payload and the action all
 * depending on kind. Kind 0 treats the host as PrivateChatActivity and the payload as the Dialog.
 * It cancels: when a call is under way it detaches the room listener and deletes the call node,
 * closing the dialog once the delete succeeds, and otherwise it closes the dialog at once. Other
 * kinds treat the host as PrivateChatFragment and the payload as the dialog binding. They mark the
 * call as started and write a new CallBean to the fragment's chatRoomRef.
 */
package app.chat.listeners;

import android.app.Dialog;
import android.view.View;

import app.callbacks.DismissDialogListener;
import app.databinding.DialogOutgoingCallBinding;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallDialogClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * Typed as Object because its class depends on kind; a host that does not match kind throws
     * ClassCastException on click.
     */
    public final Object host;

    public final AtomicBoolean connected;

    public final Object payload;

    public CallDialogClickListener(Object host, AtomicBoolean connected, Object payload,
                                   int kind) {
        this.kind = kind;
        this.host = host;
        this.connected = connected;
        this.payload = payload;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                final PrivateChatActivity activity = (PrivateChatActivity) host;
                final AtomicBoolean connected = this.connected;
                final Dialog dialog = (Dialog) payload;

                // The listener is detached before the node is deleted, and the dialog closes only
                // after the delete succeeds, not when it is requested.
                if (connected.get()) {
                    if (activity.roomListener != null) {
                        activity.chatRoomRef.removeEventListener(activity.roomListener);
                    }

                    activity.chatRoomRef.removeValue()
                            .addOnSuccessListener(new DismissDialogListener(dialog, 2));
                } else {
                    dialog.dismiss();
                }
                return;
            }
            default: {

                final PrivateChatFragment fragment = (PrivateChatFragment) host;
                final AtomicBoolean connected = this.connected;
                final DialogOutgoingCallBinding binding = (DialogOutgoingCallBinding) payload;
                // The flag is set and the UI switched to a progress bar with only the cancel
                // button visible, all before the database write begins.
                connected.set(true);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.btnCall.setVisibility(View.GONE);
                binding.btnCancel.setVisibility(View.VISIBLE);
                // The CallBean carries the caller's uid, the friend's uid and 0 as its third
                // argument.
                fragment.chatRoomRef.setValue(new CallBean(fragment.selfUser.getuId(),
                                fragment.friend.getuId(), 0))
                        .addOnSuccessListener(new com.google.firebase.database.android.e_2(3, fragment));
                return;
            }
        }
    }
}
