/*
 * Tells DiffUtil how two chat message lists differ: items match by ChatMessage.equals, and a
 * matched item counts as unchanged when its message text is equal.
 */
package app.chat.listeners;

import com.galbevia.lannodor_.bean.ChatMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ChatMessageDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final List<ChatMessage> oldList, newList;

    /**
     * Both lists are kept by reference, so neither may change while a diff is running.
     */
    public ChatMessageDiffCallback(ArrayList oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }


    @Override
    public final boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public final boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        // Only the text is compared, so edits to other fields raise no change; Objects.equals
        // treats two null texts as equal.
        return Objects.equals(oldList.get(oldItemPosition).getMessage(), newList.get(newItemPosition).getMessage());
    }

    @Override
    public final int getNewListSize() {
        return newList.size();
    }

    @Override
    public final int getOldListSize() {
        return oldList.size();
    }
}
