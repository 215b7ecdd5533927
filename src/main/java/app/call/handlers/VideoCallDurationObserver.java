/*
 * Turns each elapsed-time value in milliseconds into a clock string on the fragment's timer and
 * stores the whole minutes in talkingMinutes.
 */
package app.call.handlers;

import androidx.lifecycle.Observer;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;

// Update TextView to show call duration
public class VideoCallDurationObserver implements Observer {
    
    public final IncomingVideoCallFragment fragment;
    
    public VideoCallDurationObserver(IncomingVideoCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onChanged(Object param) {
        // The value must be a Long; a null value throws NullPointerException on unboxing.
        long millis = (Long) param;
        
        long totalSeconds = millis / 1000;
        long totalMinutes = totalSeconds / 60;
        this.fragment.talkingMinutes = totalMinutes;
        
        long seconds = totalSeconds % 60;
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        
        String formattedTime;
        // Hours appear only from 60 minutes on: 3,725,000 ms gives 3725 s and 62 min, shown as
        // 01:02:05, while 125,000 ms is shown as 02:05.
        if (hours > 0) {
            formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            formattedTime = String.format("%02d:%02d", minutes, seconds);
        }
        
        this.fragment.binding.timerText.setText(formattedTime);
    }
}
