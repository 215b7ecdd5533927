package app.call.handlers;

import androidx.lifecycle.Observer;

import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;

/**
 * Observer for call duration updates used during audio calls.
 * Updates the UI with the current call time in a formatted way
 * (HH:MM:SS or MM:SS depending on elapsed time).
 *
 */
public class CallDurationObserver implements Observer {
    
    public final AudioCallActivity activity;
    
    public CallDurationObserver(AudioCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onChanged(Object duration) {
        long milliseconds = (long) duration;
        
        // Convert milliseconds to total seconds
        long totalSeconds = milliseconds / 1000;
        long minutesTotal = totalSeconds / 60;
        this.activity.timestamp = minutesTotal;
        
        long seconds = totalSeconds % 60;
        long hours = minutesTotal / 60;
        long minutes = minutesTotal % 60;
        
        String timeText;
        if (hours > 0) {
            // HH:MM:SS
            timeText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            // MM:SS
            timeText = String.format("%02d:%02d", minutes, seconds);
        }
        
        // Update timer TextView
        this.activity.binding.timerText.setText(timeText);
        
        // Release WakeLock if held
        if (this.activity.wakeLock.isHeld()) {
            this.activity.wakeLock.release();
        }
    }
}
