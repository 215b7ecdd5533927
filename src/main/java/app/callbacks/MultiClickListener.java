/*
 * Click handler for three screens, chosen by kind. Kind 0 rates up from a MainActivity dialog.
 * Kind 1 ends or closes a call dialog in PrivateChatActivity. Any other kind starts an outgoing
 * call from PrivateChatFragment. host, state and extra are cast in each branch, so the constructor
 * arguments must match the kind.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import app.databinding.DialogOutgoingCallBinding;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;     // MainActivity / PrivateChatActivity / PrivateChatFragment
    public final Object state;    // DatabaseReference / AtomicBoolean
    public final Object extra;    // Dialog / DialogOutgoingCallBinding

    public MultiClickListener(Object host, Object state, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                final MainActivity a = (MainActivity) host;
                final DatabaseReference ref = (DatabaseReference) state;
                final Dialog d = (Dialog) extra;

                // ServerValue.increment adds 1 on the database server, so ratings made at the same
                // time are not lost to a read-then-write. FeedbackCompleteListener runs whether
                // the write succeeds or fails.
                ref.child("rating")
                        .setValue(ServerValue.increment(1))
                        .addOnCompleteListener(new FeedbackCompleteListener(a, d, 0));
                break;
            }

            case 1: {
                final PrivateChatActivity a = (PrivateChatActivity) host;
                final AtomicBoolean endCallState = (AtomicBoolean) state;
                final Dialog d = (Dialog) extra;

                // When the flag is set, the room listener is detached before the room is deleted,
                // so it gets no event for the deletion, and the dialog closes only after the
                // delete succeeds. When the flag is not set, the dialog simply closes.
                if (endCallState.get()) {
                    if (a.roomListener != null) {
                        a.chatRoomRef.removeEventListener(a.roomListener);
                    }
                    a.chatRoomRef.removeValue().addOnSuccessListener(new DialogDismisser(d, 1));
                } else {
                    d.dismiss();
                }
                break;
            }

            default: {
                final PrivateChatFragment f = (PrivateChatFragment) host;
                final AtomicBoolean isCall = (AtomicBoolean) state;
                final DialogOutgoingCallBinding db = (DialogOutgoingCallBinding) extra;

                // The flag is set and the dialog switches to its waiting state before the write,
                // so the UI changes even if the write is slow or fails.
                isCall.set(true);
                db.progressBar.setVisibility(View.VISIBLE);
                db.btnCall.setVisibility(View.GONE);
                db.btnCancel.setVisibility(View.VISIBLE);

                // Writes a CallBean holding the caller's id, the friend's id and 0 as the room's
                // value, replacing whatever the room held before.
                f.chatRoomRef.setValue(
                                new CallBean(f.selfUser.getuId(), f.friend.getuId(), 0))
                        .addOnSuccessListener(
                                new com.google.firebase.database.android.a_2(2, f));
                break;
            }
        }
    }
}
