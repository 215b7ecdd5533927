package app.call.handlers;

import android.app.AlertDialog;
import android.view.View;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import j8.a_2;
import j8.e_2;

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
        e_2 manager =
                f.audioSwitch;

        a_2 selectedDevice =
                manager.e;

        List<a_2> availableAudioDevices =
                manager.n;

        if (selectedDevice != null) {
            int selectedDeviceIndex =
                    availableAudioDevices.indexOf(selectedDevice);

            List<CharSequence> audioDeviceNames =
                    new ArrayList<>();

            for (a_2 device : availableAudioDevices) {
                audioDeviceNames.add(device.a());
            }

            AlertDialog dialog =
                    new AlertDialog.Builder(f.N())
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
