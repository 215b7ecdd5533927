/*
 * When run, shows the lvAddFriend view. The fragment's binding must still be set at that moment.
 */
package audiocall;

import android.view.View;

import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

public final class ShowVideoRunnable implements Runnable {

    public final RandomAudioCallFragment fragment;

    public ShowVideoRunnable(final RandomAudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.binding.lvAddFriend.setVisibility(View.VISIBLE);
    }
}
