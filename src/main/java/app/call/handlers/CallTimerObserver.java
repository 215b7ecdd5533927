/*
 * Formats elapsed milliseconds from LiveData into timer text on the audio meeting activity, as
 * mm:ss or hh:mm:ss once an hour has passed.
 */
package app.call.handlers;

import androidx.lifecycle.Observer;

import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;

public final class CallTimerObserver implements Observer {

    public final AudioCallMeetingActivity activity;

    public CallTimerObserver(AudioCallMeetingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(Object value) {
        {
            // The observed value must be a boxed Long, or the unboxing cast throws.
            long duration = (long) value;


            AudioCallMeetingActivity activity = this.activity;

            // Worked example: 3,725,000 ms gives 3,725 s, then 62 min and 5 s, then 1 h and 2 min.
            long seconds = duration / 1000;
            long minutes = seconds / 60;
            seconds = seconds % 60;
            long hours = minutes / 60;
            minutes = minutes % 60;

            String timerText;
            // That example shows "01:02:05", while 65,000 ms stays short as "01:05".
            if (hours > 0) {
                timerText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                timerText = String.format("%02d:%02d", minutes, seconds);
            }

            activity.binding.timer.setText(timerText);
            return;
        }
    }
}
