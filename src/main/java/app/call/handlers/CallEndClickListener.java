/*
 * Handles a dialog button in one of two ways, chosen by type. For 0 it tears down a video call on
 * an IncomingVideoActivity and logs it to history. For any other type it pops the navigation back
 * stack of the fragment held by a BanCheckListener. The target is cast per case, so type and
 * target must be paired when the listener is built.
 */
package app.call.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;

import app.firebase.FirebaseRefs;
import app.room.listeners.BanCheckListener;
import signaling.CallRequestSender;
import com.google.firebase.database.DatabaseReference;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;

import java.util.UUID;

public final class CallEndClickListener implements DialogInterface.OnClickListener {

    // 0: end the video call, otherwise: act on the ban check's fragment
    public final int type;

    /**
     * This is an IncomingVideoActivity when type is 0 and a BanCheckListener otherwise; a
     * mismatched pair fails with ClassCastException on click.
     */
    public final Object target;

    public CallEndClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int t = type;
        Object instance = target;
        switch (t) {
            case 0:
                IncomingVideoActivity activity = (IncomingVideoActivity) instance;
                activity.viewModel.stopTimer();

                AudioManager audioManager =
                        (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

                int ringerMode =
                        audioManager.getRingerMode();

                // The disconnect sound plays only in normal ringer mode; silent and vibrate both
                // skip it.
                if (
                        ringerMode != AudioManager.RINGER_MODE_SILENT &&
                                ringerMode != AudioManager.RINGER_MODE_VIBRATE
                ) {
                    activity.disconnectSound.start();
                }

                activity.binding.webView.destroy();

                // Detaches the call-state listener from this room's node so later changes don't
                // reach the finishing activity; this is skipped when no listener was attached.
                if (activity.callStateListener != null) {

                    activity.callRef
                            .child(activity.friend.getRoomId())
                            .removeEventListener(activity.callStateListener);
                }

                // The dialog is dismissed only when it exists and is still showing.
                Dialog alertDialog = activity.alertDialog;
                if (alertDialog != null &&
                        alertDialog.isShowing()) {
                    activity.alertDialog.dismiss();
                }

                DatabaseReference reference =
                        FirebaseRefs.getRef("Friend Video");

                activity.audioManager.abandonAudioFocus(null);

                // Sends a request on the "Friend Video" reference for this room id, after the
                // local teardown steps above.
                new CallRequestSender(reference).send(activity.friend.getRoomId());

                // Logs the call with a random id, the current epoch milliseconds as text,
                // talkingMinutes formatted by appendTime, and the direction FRIEND_OUTGOING.
                HistoryDatabaseClass.getInstance(activity).getCallHistoryDao().insert(new CallHistoryBean(UUID.randomUUID().toString(), activity.friend.getuId(), activity.friend.getName(), activity.friend.getProfile(), System.currentTimeMillis() + "", activity.friend.getName(), "VIDEO Call", FirebaseRefs.appendTime(new StringBuilder(), activity.talkingMinutes, ""), "FRIEND_OUTGOING"));

                // finishCall runs last, after audio focus, listeners and the history row are
                // handled.
                activity.finishCall();

                return;

            // Every type other than 0 takes this branch.
            default:
                BanCheckListener listener = (BanCheckListener) instance;
                listener.fragment.navController.popBackStack();
        }
    }

}
