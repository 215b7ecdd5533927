/*
 * Click handler for the audio call screen. Action 0 puts the activity into picture-in-picture. Any
 * other action flips the activity's isReady flag and passes the new value to the page's
 * toggleAudio script through a UserRunnable posted on the WebView. It then swaps the mic button
 * icon to match the flag.
 */
package app.call.handlers;

import android.view.View;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;

import runnables.UserRunnable;

/**
 * Click listener for the audio call screen; any action other than 0 toggles the microphone.
 */
public class AudioMuteToggleListener implements View.OnClickListener {
    
    public final int action;
    public final AudioCallActivity activity;
    
    public AudioMuteToggleListener(AudioCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                AudioCallActivity.enterPictureInPicture(this.activity);
                break;
            default:
                // Toggle microphone and update icon
                this.activity.isReady = !this.activity.isReady;
                
                // The boolean is embedded as a quoted string, so the script receives "true" or
                // "false"; for example, isReady going from true to false sends
                // javascript:toggleAudio("false").
                String muteCommand = "javascript:toggleAudio(\"" + this.activity.isReady + "\")";
                this.activity.webView.post(new UserRunnable(this.activity, 5, muteCommand));
                
                if (this.activity.isReady) {
                    this.activity.binding.micButton.setImageResource(R.drawable.ic_mic_on);
                } else {
                    this.activity.binding.micButton.setImageResource(R.drawable.ic_mic_off);
                }
                break;
        }
    }
}
