/*
 * Watches an incoming video call's node in the realtime database. While the node exists, it only
 * closes the connecting dialog. Once the node is gone, it ends the call locally: it plays a
 * disconnect tone unless the ringer is silent or vibrate, destroys the web view, gives up audio
 * focus and detaches itself. It then saves a "VIDEO Call" history row marked "INCOMING" with the
 * minutes talked, and calls finishCall.
 */
package app.call.handlers;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;

import java.util.UUID;

public final class VideoCallStatusListener implements ValueEventListener {

    public final IncomingVideoCallFragment fragment;

    public VideoCallStatusListener(IncomingVideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // Each data change fires this again, and a deleted node arrives as a snapshot where exists
        // is false.
        if (snapshot.exists()) {
            // The dialog is dismissed on the first existing snapshot, and later snapshots find it
            // hidden and skip this step.
            if (fragment.connectingDialog.isShowing()) {
                fragment.connectingDialog.dismiss();
            }
        } else {
            AudioManager audioManager = (AudioManager) fragment.mainActivity.getSystemService(Context.AUDIO_SERVICE);
            // Only normal ringer mode plays the disconnect tone.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE:
                    break;
                default:
                    fragment.disconnectSound.start();
                    break;
            }

            fragment.binding.webView.destroy();
            fragment.audioManager.abandonAudioFocus(null);
            if (fragment.statusListener != null) {
                // The listener is removed from the friend's room-id child, where it is registered,
                // so no further changes repeat this teardown.
                fragment.callRef.child(fragment.friend.getRoomId()).removeEventListener(fragment.statusListener);
            }

            // A new random id makes each ended call a separate history row.
            String callId = UUID.randomUUID().toString();
            // talkingMinutes is stored as text in the duration position, with the current time in
            // milliseconds as the timestamp.
            HistoryDatabaseClass.getInstance(fragment.mainActivity).getCallHistoryDao().insert(new CallHistoryBean(callId, fragment.friend.getuId(),
                    fragment.friend.getName(), fragment.friend.getProfile(), System.currentTimeMillis() + "", fragment.friend.getName(), "VIDEO Call", fragment.talkingMinutes + "", "INCOMING"));

            // finishCall runs only after history is written and every resource above is released.
            fragment.finishCall();
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
