/*
 * Handles the Clear Chat popup item for three chat screens, with kind choosing how the target is
 * cast: 0 to CallChatActivity, 1 to PrivateChatActivity, and other values to PrivateChatFragment.
 * For item id 0, each branch shows the same confirmation that can't be cancelled. Yes goes to the
 * call handlers' ActionClickListener and No to DismissClickListener, both built with 3, 4 or 5 to
 * match the screen. Every branch returns false, so the click is reported as not consumed.
 */
package app.chat.listeners;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.call.handlers.ActionClickListener;
import app.call.handlers.DismissClickListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

public final class ClearChatMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int kind;

    /**
     * Typed as Object because its class depends on kind; a target that does not match kind throws
     * ClassCastException when an item is clicked.
     */
    public final Object target;

    public ClearChatMenuListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0: {
                final CallChatActivity activity = (CallChatActivity) target;
                if (item.getItemId() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Chat Clear !");
                    // Not cancellable, so the dialog closes only through Yes or No, and never by a
                    // back press or an outside tap.
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure you want to clear chat for Both ?\nMake sure other user is on same screen.");
                    builder.setPositiveButton("Yes", new ActionClickListener(3, activity))
                            .setNegativeButton("No", new DismissClickListener(3));
                    builder.create().show();
                }
                // False is returned whether or not the item was handled; ids other than 0 are
                // ignored.
                return false;
            }
            case 1: {

                final PrivateChatActivity activity = (PrivateChatActivity) target;
                if (item.getItemId() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Chat Clear !");
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure you want to clear chat for Both ?\nMake sure other user is on same screen.");
                    builder.setPositiveButton("Yes", new ActionClickListener(4, activity))
                            .setNegativeButton("No", new DismissClickListener(4));
                    builder.create().show();
                }
                return false;
            }
            default: {

                final PrivateChatFragment fragment = (PrivateChatFragment) target;
                if (item.getItemId() == 0) {
                    // A fragment is not a Context, so the builder takes requireContext() instead.
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    builder.setTitle("Chat Clear !");
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure you want to clear chat for Both ?\nMake sure other user is on same screen.");
                    builder.setPositiveButton("Yes", new ActionClickListener(5, fragment))
                            .setNegativeButton("No", new DismissClickListener(5));
                    builder.create().show();
                }
                return false;
            }
        }
    }
}
