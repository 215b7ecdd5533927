package handlers;

import android.view.View;
import android.widget.PopupMenu;

import com.galbevia.lannodor_.ui.feeds.FeedsFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import app.chat.listeners.ClearChatMenuListener;

/**
 * Header clicks of the chat screens. kind 11: the in-call chat's friend header opens the friend's
 * sheet. kind 12: the chat fragment's menu button opens the menu holding "Clear Chat".
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 11: {
                CallChatActivity activity = (CallChatActivity) target;
                FeedsFragment.FriendSheet sheet = new FeedsFragment.FriendSheet();
                sheet.friend = activity.friend;
                sheet.show(activity.getSupportFragmentManager(), sheet.getTag());
                return;
            }
            default: {
                PrivateChatFragment fragment = (PrivateChatFragment) target;
                // Item id 0 is the id ClearChatMenuListener checks for; kind 2 is its fragment branch.
                PopupMenu popup = new PopupMenu(fragment.requireContext(), fragment.binding.backButton);
                popup.getMenu().add(0, 0, 0, "Clear Chat");
                popup.setOnMenuItemClickListener(new ClearChatMenuListener(2, fragment));
                popup.show();
            }
        }
    }
}
