package app.call.handlers;

import android.content.DialogInterface;

import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

/**
 * Kinds 0 to 5 return without touching the dialog. Only other kinds call dismiss.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The constants read in each case are never used. The switch only decides whether dismiss
        // is called.
        switch (this.kind) {
            case 0:
                int ZERO_FLAG = AudioCallMeetingActivity.ZERO_FLAG;
                return;
            case 1:
                int UNSET_FLAG = IncomingAudioCallFragment.UNSET_FLAG;
                return;
            case 2:
                int DEFAULT_ID = VideoCallFragment.DEFAULT_ID;
                return;
            case 3: {
                int DEFAULT_FLAG = CallChatActivity.DEFAULT_FLAG;
                return;
            }
            case 4: {

                int DEFAULT_VALUE = PrivateChatActivity.DEFAULT_VALUE;
                return;
            }
            case 5: {

                int DEFAULT_VALUE = PrivateChatFragment.DEFAULT_VALUE;
                return;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
