/*
 * Receives audio-device changes from the AudioSwitch library as a Kotlin two-argument function and
 * updates the audio icon on one of two call activities chosen by kind. The first argument is the
 * list of available devices and the second is the selected device. Unit.INSTANCE is returned
 * because a Kotlin Unit-returning function implemented in Java must return it explicitly.
 */
package app.call.handlers;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AudioDeviceHandler implements Function2<Object, Object, Unit> {
    /**
     * Must be an AudioCallMeetingActivity when kind is 0, and an InviteAudioCallActivity for any
     * other kind.
     */
    public final AppCompatActivity target;

    public final int kind;

    public AudioDeviceHandler(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(Object audioDevices, Object selectedDevice) {
        // Both arguments arrive as Object because the generic types are erased, so they are cast
        // back to a list of AudioDevice and to a single AudioDevice.
        switch (this.kind) {
            case 0: {
                AudioCallMeetingActivity activity = (AudioCallMeetingActivity) target;
                List<com.twilio.audioswitch.AudioDevice> audioDevicerr = (List<com.twilio.audioswitch.AudioDevice>) audioDevices;
                com.twilio.audioswitch.AudioDevice selecteddevice = (com.twilio.audioswitch.AudioDevice) selectedDevice;

                // Only the meeting branch logs the device list and the selection, which are useful
                // when tracing device switches.
                Log.d("TAG", "startAudioSwitch: audioDevices " + audioDevicerr);
                Log.d("TAG", "startAudioSwitch: Device " + selecteddevice);
                activity.updateAudioIcon(selecteddevice);
                return Unit.INSTANCE;
            }
            default: {
                InviteAudioCallActivity activity = (InviteAudioCallActivity) target;

                List<com.twilio.audioswitch.AudioDevice> audioDevicerr = (List<com.twilio.audioswitch.AudioDevice>) audioDevices;
                com.twilio.audioswitch.AudioDevice selecteddevice = (com.twilio.audioswitch.AudioDevice) selectedDevice;

                // The invite branch casts the list but uses only the selected device to update the
                // icon.
                activity.updateAudioIcon(selecteddevice);
                return Unit.INSTANCE;
            }
        }
    }
}
