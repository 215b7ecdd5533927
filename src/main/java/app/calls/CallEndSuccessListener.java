package app.calls;

import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;

/**
 * On success, ringing stops before the call's minutes and the other user's id, name and profile
 * are passed to the activity.
 */
public final class CallEndSuccessListener implements s5.g_2 {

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
        fragment.ringingHelper.stop();
        // callDurationMinutes is the total minute count, not reduced modulo 60.
        fragment.activity.onCallEnded(fragment.callDurationMinutes, shouldFinishFinally, fragment.otherUser.getuId(), fragment.otherUser.getUsername(), fragment.otherUser.getProfile());
    }
}
