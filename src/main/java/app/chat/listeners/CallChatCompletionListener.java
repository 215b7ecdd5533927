/*
 * Releases the call chat screen's media players through releasePlayers as soon as the player this
 * listener is attached to finishes playing.
 */
package app.chat.listeners;

import android.media.MediaPlayer;

import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

public final class CallChatCompletionListener implements MediaPlayer.OnCompletionListener {
    public final CallChatActivity activity;

    public CallChatCompletionListener(CallChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(final MediaPlayer player) {
        activity.releasePlayers();
    }
}
