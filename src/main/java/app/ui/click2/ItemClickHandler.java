/*
 * Handles a click on a list row, with kind choosing among three actions and holder cast to the
 * adapter that action needs. Kinds 0 and 1 read the friend at the stored position from a
 * FriendsAdapter. Kind 0 shows that friend's profile image. Kind 1 opens the private chat, but
 * only for accepted friends. Any other kind deletes the call history entry at that position from
 * the local history database, then has the fragment reload its list.
 */
package app.ui.click2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppUtils;

import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;
import com.galbevia.lannodor_.ui.feeds.FriendsAdapter;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.settings.call_history.CallHistoryAdapter;
import com.galbevia.lannodor_.ui.settings.call_history.CallHistoryFragment;

import java.util.ArrayList;

/**
 * 0: shows the friend's profile image
 * 1: opens the private chat with a friend
 * other: deletes a call history entry
 */
public final class ItemClickHandler
        implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter holder;
    public final int position;

    public ItemClickHandler(
            final RecyclerView.Adapter holder,
            final int position,
            final int kind
    ) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                // For kinds 0 and 1, holder must be a FriendsAdapter or the cast throws
                // ClassCastException.
                FriendsAdapter adapter1 = (FriendsAdapter) holder;
                String imgURL = adapter1.friends.get(position).getProfile();
                AppUtils.showImageDialog(adapter1.context, imgURL);
                break;
            case 1:
                FriendsAdapter adapter2 = (FriendsAdapter) holder;
                final int positions = position;
                final ArrayList<FriendsBean> friends = adapter2.friends;
                // Only rows whose status is exactly "FRIENDS" open a chat; rows marked "RECEIVE"
                // or "REQUESTED", or with no status, ignore the click.
                if (friends.get(positions).getStatus() != null && "FRIENDS"
                        .equals(friends.get(positions).getStatus())) {
                    FriendsBean friendsBean = friends.get(
                            positions);
                    // The adapter's listener must be the FeedsFragment, and that fragment must be
                    // attached, since requireActivity throws otherwise.
                    final FeedsFragment fragment2 = (FeedsFragment) adapter2.listener;
                    Bundle bundle = new Bundle();
                    // PrivateChatActivity receives the friend as a Parcelable under the key
                    // "friendsBean".
                    bundle.putParcelable("friendsBean", friendsBean);
                    Intent intent = new Intent(fragment2.requireActivity(),
                            PrivateChatActivity.class);
                    intent.putExtras(bundle);
                    fragment2.requireActivity().startActivity(intent);
                }
                break;
            default:
                // For other kinds, holder must be a CallHistoryAdapter whose listener is a
                // CallHistoryFragment.
                CallHistoryAdapter adapter3 = (CallHistoryAdapter) holder;
                final int position = this.position;
                CallHistoryBean item = adapter3.items.get(position);

                CallHistoryFragment fragment3 = (CallHistoryFragment) adapter3.listener;
                HistoryDatabaseClass dbClass = HistoryDatabaseClass.getInstance(
                        fragment3.requireContext());

                // The row is deleted by its uId before loadHistory runs, so the reload no longer
                // finds the entry.
                dbClass.getCallHistoryDao().deleteById(item.getUId());
                fragment3.loadHistory();
                break;
        }
    }
}
