package app.calls;

import com.google.android.gms.tasks.OnSuccessListener;

import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;

/**
 * On success, the call screen is popped before the call's minutes and the other user's id, name
 * and profile are passed to the activity.
 */
public final class CallEndSuccessListener implements OnSuccessListener {

    public final boolean shouldFinish;
    public final AudioCallFragment fragment;

    public CallEndSuccessListener(AudioCallFragment fragment, boolean shouldFinish) {
        this.fragment = fragment;
        this.shouldFinish = shouldFinish;
    }

    @Override
    public void onSuccess(Object o) {
        boolean shouldFinishFinally = shouldFinish;
        Void aVoid = (Void) o;
        fragment.ringingHelper.popBackStack();
        // callDurationMinutes is the total minute count, not reduced modulo 60.
        fragment.activity.showCallEndedDialog(fragment.callDurationMinutes, shouldFinishFinally, fragment.otherUser.getuId(), fragment.otherUser.getUsername(), fragment.otherUser.getProfile());
    }
}
