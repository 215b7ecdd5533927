package app.call.handlers;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;

import app.receivers.BluetoothScoReceiver;

/**
 * Audio focus listener for the incoming video call screen; on focus gain it switches to
 * communication mode and routes audio depending on whether Bluetooth SCO is on.
 */
public class IncomingVideoAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    
    public final IncomingVideoActivity activity;
    
    private BluetoothScoReceiver bluetoothScoReceiver;
    
    public IncomingVideoAudioFocusListener(IncomingVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Initialize audio manager for communication
                this.activity.audioManager = (AudioManager) this.activity
                        .getSystemService(Context.AUDIO_SERVICE);
                this.activity.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                
                // Register Bluetooth receiver
                if (this.bluetoothScoReceiver == null) {
                    this.bluetoothScoReceiver = new BluetoothScoReceiver();
                    this.activity.registerReceiver(
                            this.bluetoothScoReceiver,
                            new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                    );
                }
                
                // Check Bluetooth connection status
                if (this.activity.audioManager.isBluetoothScoOn()) {
                    this.activity.setAudioRoute(3);
                } else {
                    this.activity.setAudioRoute(2);
                }
                break;
                
            default:
                break;
        }
    }
}
