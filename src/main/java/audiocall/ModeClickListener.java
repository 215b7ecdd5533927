/*
 * Each click moves the fragment's audio route to the next value through setAudioRoute. The current
 * value is read from the fragment's audioRoute field.
 */
package audiocall;

import android.view.View;

import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

public final class ModeClickListener implements View.OnClickListener {

    public final RandomAudioCallFragment fragment;

    public ModeClickListener(final RandomAudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final RandomAudioCallFragment fragment = this.fragment;
        final int audioRoute = fragment.audioRoute;
        // cycles 1 -> 2 -> 3 -> 1
        if (audioRoute != 1) {
            if (audioRoute != 2) {
                // Any value other than 1, 2 or 3 leaves the route unchanged.
                if (audioRoute == 3) fragment.setAudioRoute(1);
            } else fragment.setAudioRoute(3);
        } else fragment.setAudioRoute(2);
    }
}
