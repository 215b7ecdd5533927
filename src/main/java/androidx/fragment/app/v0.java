/*
 * Each instance holds one target, one kind and one value, and run casts both objects to the types
 * its kind names. A wrong pairing throws ClassCastException. Kind 11, and any other kind without
 * its own case, reaches the default room-call branch. Kinds 9 and 10 repeat the same steps on an
 * activity or a fragment: record the id, append, scroll to the last row, then play a sound.
 */
package androidx.fragment.app;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;
import com.galbevia.lannodor_.ui.chat.ChatGroupFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.videocall.CallSearchListener;
import app.videocall.CalleeStatusListener;

/**
 * App runnable (an R8-merged lambda class), kind picks the action: 4 and 11 run a javascript: URL in
 * the random audio call's or the room call's WebView; 7 reads who joined a matched video call;
 * 8 shows a group chat notice; 9 and 10 show a live private message in the chat activity or
 * fragment.
 */
public final class v0 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public v0(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((RandomAudioCallFragment) target).webView.loadUrl((String) value);
                return;
            case 7: {
                CallSearchListener listener = (CallSearchListener) target;
                DataSnapshot callEntry = (DataSnapshot) value;
                // A single read of the call's "incoming" child under "Video Call Final", keyed by
                // the matched entry's key, is handed to CalleeStatusListener with the entry.
                listener.search.database.getReference().child("Video Call Final").child(callEntry.getKey())
                        .child("incoming").addListenerForSingleValueEvent(new CalleeStatusListener(listener, callEntry));
                return;
            }
            case 8: {
                ChatGroupFragment fragment = (ChatGroupFragment) target;
                // The toast takes the fragment's activity field as its context.
                Toast.makeText(fragment.activity, (String) value, Toast.LENGTH_SHORT).show();
                return;
            }
            case 9: {
                PrivateChatActivity activity = (PrivateChatActivity) target;
                ChatMessage message = (ChatMessage) value;
                activity.lastMessageId = message.get_id();
                activity.adapter.addMessage(message);
                // getItemCount() - 1 is the row just appended, so the list always lands on the
                // newest message.
                activity.binding.messagesRecycler.scrollToPosition(activity.adapter.getItemCount() - 1);
                // The user's own message plays the send sound, anyone else's the receive sound.
                if (message.getUserId().equals(activity.selfUser.getuId())) {
                    activity.sendSound.start();
                } else {
                    activity.receiveSound.start();
                }
                return;
            }
            case 10: {
                PrivateChatFragment fragment = (PrivateChatFragment) target;
                ChatMessage message = (ChatMessage) value;
                fragment.lastMessageId = message.get_id();
                fragment.adapter.addMessage(message);
                fragment.binding.messagesRecycler.scrollToPosition(fragment.adapter.getItemCount() - 1);
                // This is the same sound choice as in the activity case, comparing the sender id
                // with the fragment's own user id.
                if (message.getUserId().equals(fragment.selfUser.getuId())) {
                    fragment.sendSound.start();
                } else {
                    fragment.receiveSound.start();
                }
                return;
            }
            default:
                ((RoomCallFragment) target).webView.loadUrl((String) value);
        }
    }
}
