/*
 * Carries out the confirm action of several dialogs, choosing one branch by the integer kind and
 * casting target to the screen that branch expects. The branches hang up an audio meeting, end an
 * incoming audio call, end a video call, clear a chat room over a socket, or remove every room
 * ban. If target is not the type its kind expects, the cast throws ClassCastException. The
 * incoming-call branch and the ban branch finish asynchronously through TaskCompleteListener kinds
 * 0 and 2. One of those releases the call and the other shows a result toast.
 */
package app.call.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import java.util.UUID;

import signaling.CallRequestSender;
import app.firebase.FirebaseRefs;
import app.prefs.PreferenceStore;
import app.room.RemoveBansClickListener;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Kinds 0 to 5 each have their own case, and any other value falls through to the ban-list
     * removal.
     */
    public final int kind;

    /**
     * Must be an AudioCallMeetingActivity, IncomingAudioCallFragment, VideoCallFragment,
     * CallChatActivity, PrivateChatActivity or PrivateChatFragment for kinds 0 to 5 in that order,
     * and a RemoveBansClickListener otherwise.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {

                AudioCallMeetingActivity activity = (AudioCallMeetingActivity) target;

                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                // The disconnect tone plays only in normal ringer mode, so a phone set to silent
                // or vibrate hangs up without sound.
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                    case AudioManager.RINGER_MODE_VIBRATE:
                        break;
                    default:
                        activity.disconnectPlayer.start();
                        break;
                }


                // deviceDialog may never have been created or may already be closed, so it is
                // dismissed only when it is both present and visible.
                if (activity.deviceDialog != null && activity.deviceDialog.isShowing()) {
                    activity.deviceDialog.dismiss();
                }
                activity.callViewModel.stopTimer();

                // pageLoaded is cleared before the web view is stopped and destroyed, and the web
                // view cannot be used again after destroy.
                activity.pageLoaded = false;
                activity.webView.stopLoading();
                activity.webView.destroy();
                activity.callViewModel.postCallData("", null);
                activity.callActive = true;
                // Navigation back comes last so that the timer, the web view and the call data are
                // already torn down when the screen leaves.
                activity.onBackPressed();
                return;
            }
            case 1: {
                IncomingAudioCallFragment fragment = (IncomingAudioCallFragment) target;

                // The status listener is detached before the status node is deleted, so the
                // deletion below does not come back to this fragment as a change event.
                if (fragment.statusListener != null) {
                    fragment.callStatusRef.removeEventListener(fragment.statusListener);
                }

                // Each hang-up gets a fresh random id, so repeated calls with the same friend add
                // separate history rows.
                String callId = UUID.randomUUID().toString();
                // The row holds the current time in milliseconds as text, the friend name twice,
                // and the label "AUDIO Call". It also holds startedAt, which CallDurationObserver2
                // sets to the total elapsed minutes, and the direction "FRIEND_OUTGOING".
                HistoryDatabaseClass.getInstance(fragment.requireContext()).getCallHistoryDao().insert(new CallHistoryBean(callId, fragment.friend.getuId(),
                        fragment.friend.getName(), fragment.friend.getProfile(), System.currentTimeMillis() + "", fragment.friend.getName(), "AUDIO Call", fragment.startedAt + "", "FRIEND_OUTGOING"));


                // releaseCall runs only once the removal task finishes. TaskCompleteListener kind
                // 0 does not check success, so it runs even when the removal fails.
                fragment.callStatusRef.removeValue().addOnCompleteListener(new TaskCompleteListener(0, fragment));
                return;
            }
            case 2: {
                VideoCallFragment fragment = (VideoCallFragment) target;
                fragment.viewModel.stopTimer();

                AudioManager audioManager = (AudioManager) fragment.mainActivity.getSystemService(Context.AUDIO_SERVICE);
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                    case AudioManager.RINGER_MODE_VIBRATE:
                        break;
                    default:
                        fragment.disconnectSound.start();
                        break;
                }

                fragment.binding.webView.destroy();

                // The call_status preference is marked completed before the call listener is
                // detached and the remote side is signalled.
                PreferenceStore.getInstance(fragment.mainActivity).putString("call_status", "call_status_completed");
                if (fragment.callValueListener != null) {
                    // The listener was registered on the remoteUid child of callRef, so it is
                    // removed from that same child.
                    fragment.callRef.child(fragment.remoteUid).removeEventListener(fragment.callValueListener);
                }

                if (fragment.alertDialog != null && fragment.alertDialog.isShowing()) {
                    fragment.alertDialog.dismiss();
                }

                DatabaseReference finalCalRef = FirebaseRefs.getReference("Video Call Final");
                fragment.audioManager.abandonAudioFocus(null);

                // A CallRequestSender built on the "Video Call Final" reference is given the
                // remote uid.
                CallRequestSender sender = new CallRequestSender(finalCalRef);
                sender.send(fragment.remoteUid);


                // endCall(true) runs last, after sound, web view, preference, listener and dialog
                // cleanup.
                fragment.endCall(true);
                return;
            }
            case 3: {
                CallChatActivity activity = (CallChatActivity) target;
                // Kinds 3, 4 and 5 emit the same "delete-all-messages" event with the room id and
                // wait for no acknowledgement. They differ only in which screen owns the socket.
                activity.socket.emit("delete-all-messages", activity.roomId);
                return;
            }
            case 4: {
                PrivateChatActivity activity = (PrivateChatActivity) target;
                activity.socket.emit("delete-all-messages", activity.roomId);
                return;
            }
            case 5: {
                PrivateChatFragment fragment = (PrivateChatFragment) target;
                fragment.socket.emit("delete-all-messages", fragment.roomId);
                return;
            }
            default: {
                RemoveBansClickListener listener = (RemoveBansClickListener) target;

                // Removing the whole "Room Ban List" node lifts every ban at once, and
                // TaskCompleteListener kind 2 reports the outcome.
                DatabaseReference referencer = FirebaseDatabase.getInstance().getReference("Room Ban List");
                referencer.removeValue().addOnCompleteListener(new TaskCompleteListener(2, listener));
                return;
            }
        }
    }
}
