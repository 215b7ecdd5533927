package androidx.emoji2.text;

import android.view.View;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

/**
 * App runnable (an R8-merged lambda class), kind picks the action: 4 shows the audio call's
 * ongoing-call controls; 5 and 7 reload the in-call chat or the chat fragment after the chat was
 * cleared; 6 shows the chat activity's input once the chat room is joined.
 */
public final class m_2 implements Runnable {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((AudioCallFragment) target).binding.lvOngoingCall.setVisibility(View.VISIBLE);
                return;
            case 5: {
                CallChatActivity activity = (CallChatActivity) target;
                activity.setupChatList();
                Toast.makeText(activity, "Chat Clear Successfully", Toast.LENGTH_SHORT).show();
                return;
            }
            case 6: {
                PrivateChatActivity activity = (PrivateChatActivity) target;
                activity.binding.loadingView.setVisibility(View.GONE);
                activity.binding.contentView.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                PrivateChatFragment fragment = (PrivateChatFragment) target;
                fragment.loadChatHistory();
                Toast.makeText(fragment.requireContext(), "Chat Clear Successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
