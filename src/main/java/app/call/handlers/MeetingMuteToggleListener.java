/*
 * Click handler for the meeting call screen. Action 0 enters picture-in-picture. Any other action
 * flips the activity's pendingStart flag and sends the new value to the page's toggleAudio script
 * through a UserRunnable posted to the WebView. It then shows the mic-on icon when the flag is
 * true and mic-off when it is false.
 */
package app.call.handlers;

import android.view.View;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;

import runnables.UserRunnable;

public class MeetingMuteToggleListener implements View.OnClickListener {
    
    public final int action;
    public final AudioCallMeetingActivity activity;
    
    public MeetingMuteToggleListener(AudioCallMeetingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                AudioCallMeetingActivity.enterPictureInPicture(this.activity);
                break;
            default:
                // Toggle microphone and update icon
                this.activity.pendingStart = !this.activity.pendingStart;
                
                // For example, pendingStart going from false to true sends
                // javascript:toggleAudio("true"); this runnable gets code 1, where the audio call
                // listener uses 5.
                String muteCommand = "javascript:toggleAudio(\"" + this.activity.pendingStart + "\")";
                this.activity.webView.post(new UserRunnable(this.activity, 1, muteCommand));
                
                if (this.activity.pendingStart) {
                    this.activity.binding.micButton.setImageResource(R.drawable.ic_mic_on);
                } else {
                    this.activity.binding.micButton.setImageResource(R.drawable.ic_mic_off);
                }
                break;
        }
    }
}
