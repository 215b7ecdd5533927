/*
 * Reacts to audio focus changes for one of two call fragments, chosen by kind: 0 treats the
 * fragment as an IncomingVideoCallFragment, and any other kind treats it as a WebViewFragment.
 * Only a focus change of 1 (gain) does anything, and only while the fragment is added. On gain it
 * stores the system AudioManager in the fragment's audioManager field and switches it to
 * communication mode. It registers a Bluetooth adapter state receiver once per listener, then asks
 * the fragment to use audio route 3 when Bluetooth SCO is on and route 2 otherwise.
 */
package app.call.handlers;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.fragment.app.Fragment;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;
import com.galbevia.lannodor_.ui.web.WebViewFragment;

import app.receivers.BluetoothScoReceiver;

/**
 * Listener for audio focus changes during a call.
 * On focus gain, switches to communication mode and routes audio depending on
 * whether Bluetooth SCO is on.
 */
public class AudioFocusFragmentListener implements AudioManager.OnAudioFocusChangeListener {
    
    public final int kind;
    public final Fragment fragment;
    
    /**
     * Created and registered on the first focus gain; the null check keeps later gains from
     * registering a second receiver through this listener.
     */
    private BluetoothScoReceiver bluetoothReceiver;
    
    public AudioFocusFragmentListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (this.kind) {
            case 0:
                // Kind 0 paired with a fragment of another type fails here with a
                // ClassCastException.
                IncomingVideoCallFragment videoFragment = (IncomingVideoCallFragment) this.fragment;
                
                switch (focusChange) {
                    case 1: // AUDIOFOCUS_GAIN
                        // Skipped when the fragment is not attached, so a late focus callback
                        // changes neither mode nor routing.
                        if (videoFragment.isAdded()) {
                            videoFragment.audioManager = (AudioManager) videoFragment.mainActivity
                                    .getSystemService(Context.AUDIO_SERVICE);
                            videoFragment.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            
                            if (this.bluetoothReceiver == null) {
                                this.bluetoothReceiver = new BluetoothScoReceiver();
                                IntentFilter bluetoothIntentFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
                                videoFragment.mainActivity.registerReceiver(this.bluetoothReceiver, bluetoothIntentFilter);
                            }
                            
                            if (videoFragment.audioManager.isBluetoothScoOn()) {
                                videoFragment.setAudioRoute(3);
                            } else {
                                videoFragment.setAudioRoute(2);
                            }
                        }
                        break;
                    // Any other focus change, such as a loss, returns without touching audio mode
                    // or routing.
                    default:
                        return;
                }
                break;
                
            default: // WebViewFragment
                WebViewFragment webViewFragment = (WebViewFragment) this.fragment;
                
                switch (focusChange) {
                    case 1: // AUDIOFOCUS_GAIN
                        if (webViewFragment.isAdded()) {
                            // This branch takes its context from requireContext, which throws when
                            // the fragment is detached; the isAdded check above rules that out.
                            webViewFragment.audioManager = (AudioManager) webViewFragment.requireContext()
                                    .getSystemService(Context.AUDIO_SERVICE);
                            webViewFragment.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            
                            if (this.bluetoothReceiver == null) {
                                this.bluetoothReceiver = new BluetoothScoReceiver();
                                IntentFilter bluetoothIntentFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
                                webViewFragment.requireContext().registerReceiver(this.bluetoothReceiver, bluetoothIntentFilter);
                            }
                            
                            if (webViewFragment.audioManager.isBluetoothScoOn()) {
                                webViewFragment.setAudioRoute(3);
                            } else {
                                webViewFragment.setAudioRoute(2);
                            }
                        }
                        break;
                }
                break;
        }
    }
}
