/*
 * Lets the user pick the call's audio output. It reads the selected and available devices from the
 * fragment's AudioSwitch and shows a single-choice dialog of their names with the current device
 * checked. The choice goes to a DialogSelectionListener built with the same device list.
 */
package app.call.handlers;

import android.app.AlertDialog;
import android.view.View;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import java.util.ArrayList;
import java.util.List;

public final class AudioDeviceClickListener implements View.OnClickListener {
    public final IncomingAudioCallFragment fragment;

    public AudioDeviceClickListener(IncomingAudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        IncomingAudioCallFragment f = fragment;
        AudioSwitch manager =
                f.audioSwitch;

        AudioDevice selectedDevice =
                manager.getSelectedAudioDevice();

        List<AudioDevice> availableAudioDevices =
                manager.getAvailableAudioDevices();

        // With no selected device no dialog is built, so the tap does nothing.
        if (selectedDevice != null) {
            // The names are built from this same list in the same order, so row n in the dialog is
            // device n. If the selected device is not in the list this is -1, and the dialog opens
            // with no row checked.
            int selectedDeviceIndex =
                    availableAudioDevices.indexOf(selectedDevice);

            List<CharSequence> audioDeviceNames =
                    new ArrayList<>();

            for (AudioDevice device : availableAudioDevices) {
                audioDeviceNames.add(device.getName());
            }

            AlertDialog dialog =
                    new AlertDialog.Builder(f.requireContext())
                            .setTitle("Select device")
                            .setSingleChoiceItems(
                                    audioDeviceNames.toArray(new CharSequence[0]),
                                    selectedDeviceIndex,

                                    new DialogSelectionListener(f, 2, availableAudioDevices)
                            )
                            .create();

            dialog.show();
        }
    }
}
