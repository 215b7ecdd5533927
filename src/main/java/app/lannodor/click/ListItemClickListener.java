/*
 * Opens a detail view for the clicked row, with kind choosing the adapter type and the action.
 * Kind 0 opens an InviteUserInfoSheet for a TopPikAdapter user. Kind 1 shows a CallHistoryAdapter
 * entry's profile image. Any other kind opens a UserInfoBottomSheet for a FavoriteAdapter entry.
 * The position captured at construction indexes the adapter's list at click time.
 */
package app.lannodor.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.home.HomeFragment;
import com.galbevia.lannodor_.ui.settings.call_history.CallHistoryAdapter;
import com.galbevia.lannodor_.ui.settings.favorite.FavoriteAdapter;
import com.galbevia.lannodor_.ui.settings.favorite.FavoriteListFragment;

import app.prefs.AppUtils;

public final class ListItemClickListener implements View.OnClickListener {

    /**
     * The adapter is cast according to kind, so its runtime type must match the kind given.
     */
    public final RecyclerView.Adapter owner;
    public final int position;
    public final int kind;

    public ListItemClickListener(RecyclerView.Adapter adapter, int pos, int case_id) {
        kind = case_id;
        owner = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        final var position = this.position;
        final var owner = this.owner;
        switch (kind) {
            // The sheet gets both the HomeFragment and the user, and is shown in that fragment's
            // child fragment manager.
            case 0 -> {
                final var adapter = ((TopPikAdapter) owner);
                final var user = adapter.users.get(position);
                final var fragment = ((HomeFragment) adapter.listener);
                final var FRAG = new HomeFragment.InviteUserInfoSheet();
                FRAG.fragment = fragment;
                FRAG.user = user;
                FRAG.show(fragment.getChildFragmentManager(), FRAG.getTag());
            }
            // Unlike kinds 0 and 2, this kind opens no sheet and only passes the adapter's context
            // and the profile value to AppUtils.showImageDialog.
            case 1 -> {
                AppUtils.showImageDialog(((CallHistoryAdapter) owner).context, ((CallHistoryAdapter) owner).items.get(position).getProfile());
            }
            default -> {
                final var adapter = (FavoriteAdapter) owner;
                final var item = adapter.items.get(position);
                final var fragment = ((FavoriteListFragment) adapter.listener);
                final var FRAG = new DashboardFragment.UserInfoBottomSheet();
                // Favorites supply the id through getUId, while call-history entries in
                // ActionClickListener use getUserid.
                FRAG.userId = item.getUId();
                FRAG.username = item.getUsername();
                FRAG.show(fragment.getChildFragmentManager(), FRAG.getTag());
            }
        }
    }
}
