/*
 * Long-press handler for a chat message row that copies the row's message text to the system
 * clipboard and shows a short toast.
 */
package app.chat.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.feeds.personal_chat.ChatAdapter;

public final class MessageCopyListener implements View.OnLongClickListener {

    private final ChatAdapter adapter;
    private final ChatAdapter.ChatViewHolder holder;

    // ===== Constructor =====
    public MessageCopyListener(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // Copies the message text to the clipboard on long press
    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) holder.itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read from the holder's messageText at press time, so whatever the row shows
        // at that moment is what gets copied.
        ClipData clip = ClipData.newPlainText("Copied Text", holder.messageText.getText().toString());
        Toast.makeText(adapter.context, "Message Copied Successfully", Toast.LENGTH_SHORT).show();
        clipboard.setPrimaryClip(clip);
        // Returning true consumes the long press, so no click handling follows it.
        return true;
    }
}
