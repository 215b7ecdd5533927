/*
 * Task success callback that closes the video call screen and shows the main activity's call-ended
 * dialog. It passes the talk duration in whole minutes, whether the call was outgoing, and the
 * peer's id, display name and username.
 */
package app.videocall;

import com.google.android.gms.tasks.OnSuccessListener;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;

public final class CallSuccessListener implements OnSuccessListener {
    public final VideoCallFragment fragment;
    public final boolean outgoing;

    public CallSuccessListener(VideoCallFragment fragment, boolean outgoing) {
        this.fragment = fragment;
        this.outgoing   = outgoing;
    }

    @Override
    public final void onSuccess(Object obj) {
        boolean isOutgoing = outgoing;
        VideoCallFragment videoCallFragment = fragment;
        // The back callback is turned off before popping, the same order used by the teardown in
        // CallStatusListener.
        videoCallFragment.backCallback.setEnabled(false);
        videoCallFragment.navController.popBackStack();

        videoCallFragment.mainActivity.showCallEndedDialog(videoCallFragment.talkDuration, isOutgoing, videoCallFragment.remoteUserId, videoCallFragment.peerDisplayName, videoCallFragment.peerUsername);
    }
}
