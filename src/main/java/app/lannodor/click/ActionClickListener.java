/*
 * Carries one click to one of four actions, chosen by kind, on an owner whose type depends on that
 * kind. Kind 0 asks for confirmation before banning a user. Kind 1 removes a friend through
 * OldFriendsFragment. Kind 2 opens a user info sheet for a call-history entry. Any other kind
 * deletes a favorite and reloads the list. The position is fixed at construction and indexes the
 * owner's lists when the click happens.
 */
package app.lannodor.click;

import android.app.AlertDialog;
import android.view.View;

import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendValueListener;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendsAdapter;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendsFragment;
import com.galbevia.lannodor_.ui.settings.call_history.CallHistoryAdapter;
import com.galbevia.lannodor_.ui.settings.call_history.CallHistoryFragment;
import com.galbevia.lannodor_.ui.settings.favorite.FavoriteAdapter;
import com.galbevia.lannodor_.ui.settings.favorite.FavoriteListFragment;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * The runtime type must match kind, since each case casts it to a different class. A mismatch
     * throws ClassCastException on click.
     */
    public final Object owner;
    public final int position;
    public final int kind;

    /**
     * The argument order is position, kind, owner. This differs from ItemClickListener and
     * ListItemClickListener, which take the adapter first.
     */
    public ActionClickListener(int pos, int case_id, Object obj) {
        kind = case_id;
        owner = obj;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        final var position = this.position;
        switch (kind) {
            // The dialog cannot be cancelled by back or by touching outside it, so only its two
            // buttons close it. Cancel uses DismissDialogListener(0), which dismisses the dialog.
            case 0 -> {
                final var adapter = (TopPikAdapter) owner;
                final var builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("Attention !")
                        .setCancelable(false)
                        .setMessage("Are you sure you want to Ban this User ?")
                        .setPositiveButton("Ban", new BanConfirmListener(adapter, position))
                        .setNegativeButton("Cancel", new DismissDialogListener(0));
                builder.create().show();
            }
            case 1 -> {
                // For this kind, owner is an OldFriendValueListener rather than the adapter; the
                // key at position is passed to removeFriend.
                final var adapter = ((OldFriendsAdapter) ((OldFriendValueListener) owner).adapter);
                final var friendKey = adapter.friendKeys.get(position);
                ((OldFriendsFragment) adapter.listener).removeFriend(friendKey);
            }
            // The sheet is filled from the entry's getUserid and getUsername and shown in the
            // fragment's child fragment manager.
            case 2 -> {
                final var adapter = ((CallHistoryAdapter) owner);
                final var item = adapter.items.get(position);
                final var fragment = ((CallHistoryFragment) adapter.listener);
                final var FRAG = new DashboardFragment.UserInfoBottomSheet();
                FRAG.userId = item.getUserid();
                FRAG.username = item.getUsername();
                FRAG.show(fragment.getChildFragmentManager(), FRAG.getTag());
            }
            // Every kind other than 0, 1 and 2 lands here. The row is deleted by getUId before
            // loadFavorites reloads, so the refreshed list no longer holds it.
            default -> {
                final var adapter = ((FavoriteAdapter) owner);
                final var item = adapter.items.get(position);
                final var fragment = ((FavoriteListFragment) adapter.listener);
                HistoryDatabaseClass.getInstance(fragment.requireContext()).getFavoriteDao().deleteById(item.getUId());
                fragment.loadFavorites();
            }
        }
    }
}
