/*
 * Observer that turns an elapsed time in milliseconds into a timer label on the video call
 * fragment. It also records the total whole minutes in the fragment's talkDuration.
 */
package app.videocall;

import androidx.lifecycle.Observer;

import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;

public final class CallDurationObserver implements Observer {
    public final VideoCallFragment fragment;

    public CallDurationObserver(VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        long millis = (long) ((Long) obj).longValue();
        VideoCallFragment videoCallFragment = fragment;
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        // talkDuration is set before minutes is reduced modulo 60, so a call of 2 hours 5 minutes
        // stores 125, not 5.
        videoCallFragment.talkDuration = minutes;

        seconds %= 60;
        long hours = minutes / 60;
        minutes %= 60;

        // Hours are shown only when nonzero. For example, 3,725,000 ms gives 01:02:05, while
        // 125,000 ms gives 02:05.
        String str = hours > 0 ?
                String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds))
                : String.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds));
        videoCallFragment.binding.timerText.setText(str);
    }
}
