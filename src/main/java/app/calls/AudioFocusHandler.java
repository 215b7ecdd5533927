/*
 * Responds to audio-focus gains for one of three call screens, chosen by type: 0 is an audio call,
 * 1 a random audio call, and any other value a video call. On a gain while the fragment is
 * attached, it stores the AudioManager in the fragment's field and switches it to communication
 * mode. It then registers a Bluetooth state receiver and picks route 3 when Bluetooth SCO is on,
 * or route 2 otherwise. The receiver field is shared across callbacks, so repeated gains register
 * only once, and the fragment's ON_DESTROY unregisters it.
 */
package app.calls;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;

import app.receivers.BluetoothScoReceiver;

public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Picks the fragment class that the held fragment is cast to on every callback; a fragment of
     * another class throws ClassCastException on the first focus change.
     */
    public final int type;
    public final Fragment fragment;
    /**
     * Non-null only from the first registration until the owning fragment reaches ON_DESTROY;
     * registerScoReceiver checks it to avoid registering twice.
     */
    private BluetoothScoReceiver scoReceiver;

    public AudioFocusHandler(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only AUDIOFOCUS_GAIN does anything; losses and transient changes pass through each
        // branch with no effect.
        switch (type) {
            case 0:
                AudioCallFragment audioFrag = (AudioCallFragment) fragment;
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // requireContext throws IllegalStateException on a detached fragment, so this
                    // check keeps a late focus callback from crashing.
                    if (audioFrag.isAdded()) {
                        audioFrag.audioManager = (AudioManager) audioFrag.requireContext().getSystemService(Context.AUDIO_SERVICE);
                        // The mode is set before the receiver is registered and the route is
                        // chosen, so routing runs with the manager already in communication mode.
                        audioFrag.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                        registerScoReceiver(audioFrag);

                        // For example, with a headset's SCO link active, isBluetoothScoOn returns
                        // true and route 3 is used; with no SCO link, route 2 is used.
                        if (audioFrag.audioManager.isBluetoothScoOn()) {
                            audioFrag.setAudioRoute(3);
                        } else {
                            audioFrag.setAudioRoute(2);
                        }
                    }
                }
                break;
            case 1:
                RandomAudioCallFragment randomFrag = (RandomAudioCallFragment) fragment;
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    if (randomFrag.isAdded()) {
                        randomFrag.audioManager = (AudioManager) randomFrag.requireContext().getSystemService(Context.AUDIO_SERVICE);
                        randomFrag.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                        registerScoReceiver(randomFrag);

                        if (randomFrag.audioManager.isBluetoothScoOn()) {
                            randomFrag.setAudioRoute(3);
                        } else {
                            randomFrag.setAudioRoute(2);
                        }
                    }
                }
                break;
            // Reached for every type other than 0 and 1, so any unexpected value is treated as a
            // video call.
            default:
                VideoCallFragment videoFrag = (VideoCallFragment) fragment;
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    if (videoFrag.isAdded()) {
                        videoFrag.audioManager = (AudioManager) videoFrag.requireContext().getSystemService(Context.AUDIO_SERVICE);
                        videoFrag.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                        registerScoReceiver(videoFrag);

                        if (videoFrag.audioManager.isBluetoothScoOn()) {
                            videoFrag.setAudioRoute(3);
                        } else {
                            videoFrag.setAudioRoute(2);
                        }
                    }
                }
                break;
        }
    }

    private void registerScoReceiver(Fragment frag) {
        // The early return makes registration idempotent across repeated focus gains.
        if (scoReceiver != null) {
            return;
        }
        // The context is captured as a final local so the lifecycle observer unregisters from the
        // same context the receiver was registered with.
        final Context context = frag.requireContext();
        scoReceiver = new BluetoothScoReceiver();
        // The filter matches BluetoothAdapter.ACTION_STATE_CHANGED broadcasts, which report
        // adapter state transitions.
        IntentFilter scoFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(scoReceiver, scoFilter);
        frag.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The observer removes itself first so it acts once; clearing the field
                    // afterwards lets a later registration go ahead.
                    source.getLifecycle().removeObserver(this);
                    if (scoReceiver != null) {
                        context.unregisterReceiver(scoReceiver);
                        scoReceiver = null;
                    }
                }
            }
        });
    }
}
