/*
 * Frees media players when playback finishes, for one of three chat screens picked by mode: 0 is
 * the call chat activity, 1 is the private chat activity, and any other value is the private chat
 * fragment.
 */
package app.chat.listeners;

import android.media.MediaPlayer;

import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

public final class ChatCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final Object target;

    public ChatCompletionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCompletion(final MediaPlayer player) {
        // target must be of the type its mode expects; a mismatch throws ClassCastException on the
        // first completion, not at construction.
        switch (mode) {
            case 0: {
                CallChatActivity activity = (CallChatActivity) target;
                activity.releasePlayers();
                break;
            }

            case 1: {
                PrivateChatActivity activity = (PrivateChatActivity) target;
                int value = PrivateChatActivity.DEFAULT_VALUE;
                activity.releaseMediaPlayers();
                break;
            }

            default: {
                PrivateChatFragment fragment = (PrivateChatFragment) target;
                int value = PrivateChatFragment.DEFAULT_VALUE;
                fragment.releaseMediaPlayers();
            }
        }
    }
}
