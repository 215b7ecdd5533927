/*
 * Turns elapsed call time in milliseconds from LiveData into timer text on the incoming audio call
 * fragment. It also stores the total elapsed minutes in startedAt, which ActionClickListener later
 * writes to the call history.
 */
package app.call.handlers;

import androidx.lifecycle.Observer;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;

public final class CallDurationObserver2 implements Observer {

    public final IncomingAudioCallFragment fragment;

    public CallDurationObserver2(IncomingAudioCallFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onChanged(Object value) {
        {
            // The LiveData value must be a boxed Long, otherwise the unboxing cast throws.
            long duration = (long) value;


            IncomingAudioCallFragment fragment = this.fragment;

            long seconds = duration / 1000;
            long minutes = seconds / 60;
            // startedAt takes the total minutes before they are reduced modulo 60. For 3,725,000
            // ms that is 3,725 s, which gives 62 minutes stored, not 2.
            fragment.startedAt = minutes; // Update the total minutes variable
            seconds = seconds % 60;
            long hours = minutes / 60;
            minutes = minutes % 60;

            String timerText;
            // Hours appear only from one hour on. For example, 3,725,000 ms shows "01:02:05",
            // while 65,000 ms shows "01:05".
            if (hours > 0) {
                timerText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                timerText = String.format("%02d:%02d", minutes, seconds);
            }

            fragment.binding.tvCallTimer.setText(timerText);
            return;
        }
    }
}
