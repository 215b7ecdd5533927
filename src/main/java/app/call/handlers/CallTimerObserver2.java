/*
 * Shows the call timer on the invite audio call screen. It reads an elapsed time in milliseconds
 * and displays it as mm:ss, or as hh:mm:ss from one hour on. It also stores the whole minutes on
 * the activity and releases the full wake lock if it is held.
 */
package app.call.handlers;

import androidx.lifecycle.Observer;

import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

public final class CallTimerObserver2 implements Observer {
    
    public final InviteAudioCallActivity activity;

    public CallTimerObserver2(InviteAudioCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The observed value must be a Long; any other type fails this cast.
        Long millis = (Long) value;
        InviteAudioCallActivity activity = this.activity;

        long total =
                millis / 1000;

       
        // talkingSeconds gets whole minutes: for 3725000 ms, total is 3725 and talkingSeconds is
        // 62.
        activity.talkingSeconds =
                total / 60;

        long sec = total % 60;
        long min = activity.talkingSeconds;

        // Continuing the example, 62 minutes splits into 1 hour and 2 minutes, with 5 seconds
        // left, shown as 01:02:05.
        long hr = min / 60;
        min = min % 60;

        
        String time;

        if (hr > 0) {
            time = String.format(
                    "%02d:%02d:%02d",
                    hr,
                    min,
                    sec
            );
        } else {
            time = String.format(
                    "%02d:%02d",
                    min,
                    sec
            );
        }

        activity.binding.timerText.setText(time);

        // Checked first because releasing a reference-counted wake lock that is not held throws.
        if (activity.fullWakeLock.isHeld()) {
            activity.fullWakeLock.release();

        }
    }

    
}
