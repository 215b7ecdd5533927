package app.videocall;

import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;

public final class CallSuccessListener implements s5.g_2 {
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
        videoCallFragment.backCallback.b(false);
        videoCallFragment.navController.l();

        videoCallFragment.mainActivity.onCallEnded(videoCallFragment.talkDuration, isOutgoing, videoCallFragment.remoteUserId, videoCallFragment.peerDisplayName, videoCallFragment.peerUsername);
    }
}
