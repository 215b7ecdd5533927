/*
 * Firebase value listener on a call entry that drives the video call fragment. While the entry
 * exists, the side whose remoteUid equals the signed-in uid dismisses the connecting dialog once
 * join is "true". On the other side, if incoming is not the signed-in user, it detaches the call
 * listener, destroys the web view, dismisses the dialog and pops the back stack. When the entry is
 * gone, it plays the disconnect sound in normal ringer mode, destroys the web view, abandons audio
 * focus, detaches the listener and calls endCall(false).
 */
package app.videocall;

import android.media.AudioManager;
import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;

public final class CallStatusListener implements ValueEventListener {
    public final VideoCallFragment fragment;

    public CallStatusListener(VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        boolean exists = snapshot.exists();
        VideoCallFragment fragment = this.fragment;
        if (exists) {
            if (fragment.remoteUid.equals(fragment.auth.getUid())) {
                String join = snapshot.child("join").getValue(String.class);
                // join is compared with the string "true", the form VideoCallStepRunnable writes,
                // and the dialog is dismissed only if it is still showing.
                if (join.equals("true") && fragment.connectingDialog.isShowing()) {
                    fragment.connectingDialog.dismiss();
                }
            } else if (snapshot.child("incoming").getValue(String.class).equals(fragment.auth.getCurrentUser().getUid())) {
            } else {
                if (fragment.callValueListener != null) {
                    fragment.callRef.child(fragment.remoteUid).removeEventListener(fragment.callValueListener);
                }
                fragment.binding.webView.destroy();
                if (fragment.connectingDialog.isShowing()) {
                    fragment.connectingDialog.dismiss();
                }
                fragment.backCallback.setEnabled(false);
                fragment.navController.popBackStack();
            }
        } else {
            int ringerMode = ((AudioManager) fragment.mainActivity.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            // Silent and vibrate modes are both excluded, so the sound plays only in normal ringer
            // mode.
            if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
                fragment.disconnectSound.start();
            }
            fragment.binding.webView.destroy();
            fragment.audioManager.abandonAudioFocus(null);
            if (fragment.callValueListener != null) {
                fragment.callRef.child(fragment.remoteUid).removeEventListener(fragment.callValueListener);
            }
            fragment.endCall(false);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {}
}
