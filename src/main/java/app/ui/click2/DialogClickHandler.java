/*
 * One click listener serves three dialog-related actions, chosen by kind. owner, state and payload
 * are untyped and cast inside each case, so the constructor caller must pass the types that kind
 * expects, or onClick throws ClassCastException. Kind 0 asks for confirmation before cancelling a
 * friend request. Kind 1 starts an outgoing call from a private chat activity and marks its
 * AtomicBoolean true. Any other kind reads its AtomicBoolean and either removes the sent call
 * request or only dismisses the outgoing dialog.
 */
package app.ui.click2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.ui.feeds.FriendsAdapter;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.call.handlers.CallActionSuccessHandler;
import app.call.handlers.DialogDismissListener;
import app.call.handlers.DialogSelectionListener;
import app.databinding.DialogOutgoingCallBinding;

public final class DialogClickHandler implements View.OnClickListener {

    /**
     * Only 0 and 1 have their own cases; every other value, negative ones included, falls to the
     * default branch.
     */
    public final int kind;
    public final Object owner;
    public final Object state;
    public final Object payload;

    public DialogClickHandler(
            final Object owner,
            final Object state,
            final Object payload,
            final int kind
    ) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.payload = payload;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                // For kind 0, state must be the friend's reference and payload the current user's
                // reference, and both go to DialogSelectionListener in that order.
                final FriendsAdapter adapter1 = (FriendsAdapter) owner;
                final DatabaseReference friendRef1 = (DatabaseReference) state;
                final DatabaseReference currentUserRef1 = (DatabaseReference) payload;
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter1.context);
                final int defaultValue = 4;
                // setCancelable(false) keeps the dialog up until Yes or No is pressed, so the
                // request is only cancelled through the Yes listener.
                builder.setTitle("Cancel friend request")
                        .setMessage("Are you sure you want to Cancel friend request?")
                        .setCancelable(false).setPositiveButton("Yes",
                                new DialogSelectionListener(friendRef1, defaultValue,
                                        currentUserRef1))
                        .setNegativeButton("No", new DialogDismissListener(defaultValue));
                builder.create().show();
                break;
            case 1:
                final PrivateChatActivity activity = (PrivateChatActivity) owner;
                final AtomicBoolean connected = (AtomicBoolean) state;
                final DialogOutgoingCallBinding outgoingCallBinding =
                        (DialogOutgoingCallBinding) payload;
                // The flag is set before the write is issued, so it already reads true even if the
                // write below later fails.
                connected.set(true);
                outgoingCallBinding.progressBar.setVisibility(View.VISIBLE);
                outgoingCallBinding.btnCall.setVisibility(View.GONE);
                outgoingCallBinding.btnCancel.setVisibility(View.VISIBLE);
                // The call record carries the caller's uId, the friend's uId and 0, and setValue
                // replaces whatever value chatRoomRef held.
                CallBean callBean = new CallBean(
                        activity.selfUser.getuId(),
                        activity.friend.getuId(),
                        0);
                // Send outgoing call request
                activity.chatRoomRef.setValue(callBean)
                        .addOnSuccessListener(new CallActionSuccessHandler(4, activity));
                break;
            default:
                final PrivateChatFragment fragment3 = (PrivateChatFragment) owner;
                final AtomicBoolean isConnected = (AtomicBoolean) state;
                final Dialog outgoingDialog = (Dialog) payload;
                // The flag decides whether there is a database request to undo; it comes from the
                // caller and stays false unless something set it.
                if (isConnected.get()) {
                    // The null check covers a room listener that was never attached, which would
                    // leave nothing to remove.
                    if (fragment3.roomListener != null) {
                        // Stop watching for call status changes
                        fragment3.chatRoomRef.removeEventListener(fragment3.roomListener);
                    }
                    // Cancel the outgoing call request
                    fragment3.chatRoomRef.removeValue()
                            .addOnSuccessListener(new CallActionSuccessHandler(5, outgoingDialog));
                } else {
                    // No call request was sent - just dismiss the dialog
                    outgoingDialog.dismiss();
                }
                break;
        }
    }
}
