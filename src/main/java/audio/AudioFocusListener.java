package audio;

import android.media.AudioManager;

import com.galbevia.lannodor_.services.CallService;

/**
 * Audio focus of the ringtone in CallService: when another app takes the focus, the ringtone is
 * released through onLoss.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final Runnable onLoss;

    // The service argument is not kept.
    public AudioFocusListener(CallService service, Runnable onLoss) {
        this.onLoss = onLoss;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onLoss.run();
        }
    }
}
