/*
 * Item click handler for audio device picker dialogs and for one cleanup action, where kind fixes
 * how first and second are cast. Kinds 0 to 3 take a call screen and the list of audio devices
 * shown in the dialog. They dismiss the dialog, take the device at the clicked index, update that
 * screen's audio icon and hand the device to the screen's device switcher. Any other kind treats
 * both objects as database references, removes each one and attaches a success listener to each
 * removal.
 */
package app.call.handlers;

import android.content.DialogInterface;

import com.google.firebase.database.DatabaseReference;
import com.twilio.audioswitch.AudioDevice;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

import java.util.List;

import app.calls.VoidSuccessListener;

/**
 * Dialog item listener: for kinds 0 to 3 it selects the chosen audio device,
 * otherwise it removes two database references.
 */
public class DialogSelectionListener implements DialogInterface.OnClickListener {
    
    public final int kind;
    public final Object first;
    public final Object second;
    
    /**
     * Arguments come in the order first, kind, second, which differs from the field order above.
     */
    public DialogSelectionListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        switch (this.kind) {
            case 0:
                AudioCallActivity activity = (AudioCallActivity) this.first;
                // Unchecked cast; the list must follow the dialog's item order, because the
                // clicked index is used directly as a list position.
                List<AudioDevice> deviceList = (List<AudioDevice>) this.second;
                
                dialogInterface.dismiss();
                
                // An index outside the list throws IndexOutOfBoundsException after the dialog has
                // already been dismissed.
                AudioDevice selectedAudioDevice = deviceList.get(index);
                activity.updateAudioIcon(selectedAudioDevice);
                activity.deviceManager.selectDevice(selectedAudioDevice);
                break;
            
            case 1:
                AudioCallMeetingActivity meetingActivity = (AudioCallMeetingActivity) this.first;
                List<AudioDevice> meetingDeviceList = (List<AudioDevice>) this.second;
                
                dialogInterface.dismiss();
                
                // The choice is stored on the activity before the icon update and the switch, so
                // selectedDevice always holds the last pick.
                meetingActivity.selectedDevice = meetingDeviceList.get(index);
                meetingActivity.updateAudioIcon(meetingActivity.selectedDevice);
                meetingActivity.audioSwitch.selectDevice(meetingActivity.selectedDevice);
                break;
            
            case 2:
                IncomingAudioCallFragment fragment = (IncomingAudioCallFragment) this.first;
                List<AudioDevice> fragmentDeviceList = (List<AudioDevice>) this.second;
                
                dialogInterface.dismiss();
                
                // Update selected audio device and UI
                AudioDevice chosenDevice = fragmentDeviceList.get(index);
                fragment.updateAudioIcon(chosenDevice);
                fragment.audioSwitch.selectDevice(chosenDevice);
                break;
            
            case 3:
                InviteAudioCallActivity inviteActivity = (InviteAudioCallActivity) this.first;
                List<AudioDevice> inviteDeviceList = (List<AudioDevice>) this.second;
                
                dialogInterface.dismiss();
                
                AudioDevice chosenInviteDevice = inviteDeviceList.get(index);
                inviteActivity.updateAudioIcon(chosenInviteDevice);
                inviteActivity.audioRouteManager.selectDevice(chosenInviteDevice);
                break;
            
            // Covers kind 4 and above as well as negative kinds.
            default:
                // Remove both references
                DatabaseReference senderRef = (DatabaseReference) this.first;
                DatabaseReference receiverRef = (DatabaseReference) this.second;
                
                // The two removals are started independently; neither waits for the other, and
                // each gets its own success listener.
                senderRef.removeValue()
                        .addOnSuccessListener(new VoidSuccessListener(5));
                receiverRef.removeValue()
                        .addOnSuccessListener(new DefaultSuccessHandler(4));
                break;
        }
    }
}
