/*
 * A dialog button listener that takes no action for kinds 0 to 5 and dismisses the dialog for any
 * other kind.
 */
package app.call.handlers;

import android.content.DialogInterface;

import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * Values 0 to 5 lead to an immediate return, and any other value leads to dismiss.
     */
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For kinds 0 to 5 this listener leaves the dialog alone, so whatever closes the dialog
        // must happen elsewhere.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3: {
                return;
            }
            case 4: {

                return;
            }
            case 5: {

                return;
            }
            default: {
                // Only kinds outside 0 to 5 close the dialog themselves.
                dialog.dismiss();
            }
        }
    }
}
