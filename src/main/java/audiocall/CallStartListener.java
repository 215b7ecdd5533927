/*
 * On task success, pops the call screen off the navigation stack and asks the activity to show the
 * call-ended dialog. The dialog gets the fragment's duration, partner uid, profile image and
 * display name, plus the outgoing flag given at construction.
 */
package audiocall;

import com.google.android.gms.tasks.OnSuccessListener;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

public final class CallStartListener implements OnSuccessListener {

    public final RandomAudioCallFragment fragment;

    /**
     * Passed unchanged to showCallEndedDialog.
     */
    public final boolean outgoing;

    public CallStartListener(final RandomAudioCallFragment randomAudioCallFragment, final boolean outgoing) {
        this.fragment = randomAudioCallFragment;
        this.outgoing = outgoing;
    }

    @Override
    public final void onSuccess(final Object result) {
        final RandomAudioCallFragment fragment = this.fragment;
        fragment.navController.popBackStack();
        fragment.mainActivity.showCallEndedDialog(fragment.callDuration, this.outgoing, fragment.partnerUid, fragment.profileImage, fragment.displayName);
    }
}
