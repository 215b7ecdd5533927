/*
 * A click handler whose behaviour is chosen by the integer type given at construction, with
 * target, data and extra cast to different classes in each branch. Type 0 tears down a call node
 * for MainActivity, and type 1 opens a friend sheet for a top user from InviteAudioCallActivity.
 * Type 2 writes an outgoing call from PrivateChatActivity, and any other value cancels or closes
 * an outgoing-call dialog in PrivateChatFragment. The caller must pass objects that match the
 * chosen type, or the casts in onClick throw ClassCastException.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import app.databinding.DialogOutgoingCallBinding;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;
import app.prefs.AppUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and every other value falls
     * through to the default branch.
     */
    public final int type;
    public final Object target;
    public final Object data;
    public final Object extra;

    public ActionClickListener(Object target, Object obj2, Object obj3, int i) {
        this.type = i;
        this.target = target;
        this.data = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object extra = this.extra;
        Object data = this.data;
        Object target = this.target;
        switch (i) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                DatabaseReference databaseReference = (DatabaseReference) data;
                Dialog dialog = (Dialog) extra;

                // The activity's call listener is detached before the node is deleted, so the
                // deletion is not reported back to it as an empty snapshot.
                ValueEventListener listener = activity.activeCallListener;
                if (listener != null) {
                    databaseReference.removeEventListener(listener);
                }

                // The dialog goes to a success listener, so its handling waits until the delete
                // succeeds, while the call service is stopped at once without waiting.
                databaseReference.removeValue().addOnSuccessListener(new DismissDialogListener(dialog, 0));
                activity.stopCallService();
                break;
            }
            case 1: {
                InviteAudioCallActivity activity = (InviteAudioCallActivity) target;
                TopPikUserBean topUser = (TopPikUserBean) data;
                SelfUserBean currentUser = (SelfUserBean) extra;


                // The FriendsBean carries only the picked user's id, name and profile plus a room
                // id, and every other field keeps its default.
                FriendsBean friend = new FriendsBean();
                friend.setuId(topUser.getuId());
                friend.setName(topUser.getName());
                friend.setProfile(topUser.getProfile());

                // The room id comes from the current user's id and the picked user's id, in that
                // argument order, through AppUtils.hashSortedPair.
                String roomId = AppUtils.hashSortedPair(currentUser.getuId(), topUser.getuId());
                friend.setRoomId(roomId);

                FeedsFragment.FriendSheet sheet = new FeedsFragment.FriendSheet();
                sheet.friend = friend;
                sheet.show(activity.getSupportFragmentManager(), sheet.getTag());
                break;
            }
            case 2: {
                PrivateChatActivity activity = (PrivateChatActivity) target;
                AtomicBoolean isOutgoingCall = (AtomicBoolean) data;
                DialogOutgoingCallBinding binding = (DialogOutgoingCallBinding) extra;


                // The flag is set before the write, so a cancel handler holding the same
                // AtomicBoolean knows a call node may exist; the default branch reads such a flag
                // to choose between deleting the node and only dismissing.
                isOutgoingCall.set(true);
                // The dialog switches to its waiting state: the spinner is shown, the call button
                // hidden and the cancel button shown.
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.btnCall.setVisibility(View.GONE);
                binding.btnCancel.setVisibility(View.VISIBLE);

                // Writes a CallBean of caller id, callee id and status 0 at the chat room node,
                // and the follow-up runs only if that write succeeds.
                activity.chatRoomRef.setValue(new CallBean(activity.selfUser.getuId(),
                        activity.friend.getuId(), 0))
                        .addOnSuccessListener(new com.google.firebase.database.android.e_2(2, activity));
                break;
            }
            default: {
                PrivateChatFragment fragment = (PrivateChatFragment) target;
                AtomicBoolean isOutgoing = (AtomicBoolean) data;
                Dialog dialog = (Dialog) extra;


                // A room node exists to delete only when an outgoing call was marked; otherwise
                // the dialog is simply closed.
                if (isOutgoing.get()) {
                    ValueEventListener listener = fragment.roomListener;
                    if (listener != null) {
                        fragment.chatRoomRef.removeEventListener(listener);
                    }
                    fragment.chatRoomRef.removeValue().addOnSuccessListener(new DismissDialogListener(dialog, 3));
                } else {
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
