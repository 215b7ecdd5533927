package widgets;

import android.view.View;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;

/**
 * Mic button of the random video call (kind 7, the only kind its caller passes): flips
 * micOn, sends toggleAudio with the new state to the call page and shows the matching icon.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final VideoCallFragment fragment;

    // The kind argument is not kept.
    public ViewClickHandler(int kind, VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.micOn = !fragment.micOn;
        fragment.runJavascript("javascript:toggleAudio(\"" + fragment.micOn + "\")");
        fragment.binding.primaryButton.setImageResource(fragment.micOn ? R.drawable.ic_mic_on : R.drawable.ic_mic_off);
    }
}
