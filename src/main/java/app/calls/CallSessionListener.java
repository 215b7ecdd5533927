/*
 * Pairs an audio call fragment with a user id as a CallbackListener and declares no methods of its
 * own.
 */
package app.calls;

import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;

import app.listeners.CallbackListener;

public final class CallSessionListener implements CallbackListener {

    public final AudioCallFragment fragment;
    public final String userId;

    public CallSessionListener(AudioCallFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }
}
