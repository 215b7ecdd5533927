/*
 * Carries a row click to one of two actions, chosen by kind. Kind 0 starts a SocketEventTask for
 * the user on a TopPikAdapter row. Any other kind shows the profile image of a FavoriteAdapter
 * row.
 */
package app.lannodor.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevia.lannodor_.ui.home.HomeFragment;
import com.galbevia.lannodor_.ui.settings.favorite.FavoriteAdapter;

import app.home.listeners.SocketEventTask;
import app.prefs.AppUtils;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * It holds the adapter, not a view holder. Its type must match kind, or the cast below throws.
     */
    public final RecyclerView.Adapter holder;
    public final int position;
    public final int kind;

    public ItemClickListener(RecyclerView.Adapter adapter, int pos, int case_id) {
        kind = case_id;
        holder = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        final var position = this.position;
        switch (kind) {
            case 0 -> {
                final var holder = (TopPikAdapter) this.holder;
                // The task gets the adapter's listener as a HomeFragment, the user at position,
                // and 0. It runs on a new thread.
                new Thread(new SocketEventTask(((HomeFragment) holder.listener), holder.users.get(position), 0)).start();
            }
            default -> {
                final var holder = (FavoriteAdapter) this.holder;
                // Any kind other than 0 takes this path.
                AppUtils.showImageDialog(holder.context, holder.items.get(position).getProfile());
            }
        }
    }
}
