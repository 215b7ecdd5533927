/*
 * Releases media players when a MediaPlayer finishes, on the screen chosen by kind. Kind 0 calls
 * releaseMediaPlayers on PrivateChatActivity and kind 1 on PrivateChatFragment. Other kinds clean
 * up HomeFragment's single mediaPlayer field directly.
 */
package app.chat.listeners;

import android.media.MediaPlayer;

import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;
import com.galbevia.lannodor_.ui.home.HomeFragment;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;

    public final Object target;

    public MediaCompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 0: {
                final PrivateChatActivity activity = (PrivateChatActivity) target;
                activity.releaseMediaPlayers();
                return;
            }
            case 1: {

                final PrivateChatFragment fragment = (PrivateChatFragment) target;
                fragment.releaseMediaPlayers();
                return;
            }
            default: {

                final HomeFragment fragment = (HomeFragment) target;
                // The player is stopped, released and set to null only while it is non-null and
                // reports playing; otherwise the field is left as it is.
                if (fragment.mediaPlayer != null && fragment.mediaPlayer.isPlaying()) {
                    fragment.mediaPlayer.stop();
                    fragment.mediaPlayer.release();
                    // Clearing the field after release keeps later code from using a player that
                    // has been released.
                    fragment.mediaPlayer = null;
                }

                return;
            }
        }
    }
}
