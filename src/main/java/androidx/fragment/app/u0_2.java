/*
 * Each instance holds one target, one kind and one value, and run casts both objects to the types
 * that kind selects. The creator must pass a matching pair, or the cast throws ClassCastException.
 * Only 5 is tested, so every other kind takes the chat fragment branch.
 */
package androidx.fragment.app;

import com.google.firebase.database.DataSnapshot;
import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import audiocall.CreatorLookupListener;
import audiocall.SearchListener;

/**
 * App runnable (an R8-merged lambda class), kind picks the action: 5 reads who joined a matched
 * random audio call; 7 shows a message of the chat history in the chat fragment.
 */
public final class u0_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public u0_2(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                SearchListener listener = (SearchListener) target;
                DataSnapshot callEntry = (DataSnapshot) value;
                // The matched entry's key names the call under "Audio Call Final". A single read
                // of its "incoming" child goes to CreatorLookupListener together with the entry,
                // so the lookup fires once and does not stay attached.
                listener.search.database.getReference().child("Audio Call Final").child(callEntry.getKey())
                        .child("incoming").addListenerForSingleValueEvent(new CreatorLookupListener(listener, callEntry));
                return;
            }
            default: {
                PrivateChatFragment fragment = (PrivateChatFragment) target;
                ChatMessage message = (ChatMessage) value;
                // Recording the id before appending keeps lastMessageId equal to the message just
                // shown.
                fragment.lastMessageId = message.get_id();
                fragment.adapter.addMessage(message);
                // getItemCount() - 1 is the row just added; with one message it scrolls to
                // position 0.
                fragment.binding.messagesRecycler.scrollToPosition(fragment.adapter.getItemCount() - 1);
            }
        }
    }
}
