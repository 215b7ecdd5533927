/*
 * Filters the friends list that a FeedsFragment shows when a toggle-group button is checked. Each
 * of the three button ids selects one source list. It keeps only entries whose status equals the
 * string for that tab: "FRIENDS", "RECEIVE" or "REQUESTED". The result goes to the fragment's
 * adapter, and the empty view is shown when nothing matched. The lists are held by reference, so a
 * click filters their contents at that moment, not as they were at construction.
 */
package app.ui.click2;

import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;

import java.util.ArrayList;

public final class FriendsFilterListener
        implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    /**
     * Source for the friends tab; the received and requested tabs each read their own list below.
     */
    public final ArrayList<FriendsBean> allFriends;

    public final ArrayList<FriendsBean> receivedFriends;

    public final ArrayList<FriendsBean> requestedFriends;
    public final FeedsFragment fragment;

    public FriendsFilterListener(
            final FeedsFragment fragment,
            final ArrayList<FriendsBean> allFriends,
            final ArrayList<FriendsBean> receivedFriends,
            final ArrayList<FriendsBean> requestedFriends
    ) {
        this.fragment = fragment;
        this.allFriends = allFriends;
        this.receivedFriends = receivedFriends;
        this.requestedFriends = requestedFriends;
    }

    @Override
    public void onButtonChecked(final MaterialButtonToggleGroup group, final int checkedId, final boolean isChecked) {
        // Uncheck events are ignored, so only the newly checked button drives the list; a checked
        // id matching no case leaves the adapter and empty view untouched.
        if (isChecked) {
            // filterList is new on every check, so none of the source lists is handed to the
            // adapter itself.
            ArrayList<FriendsBean> filterList = new ArrayList<>();
            switch (checkedId) {
                case R.id.option_friends:
                    for (FriendsBean friendsBean : allFriends) {
                        // The match is exact and case-sensitive, and getStatus() is dereferenced,
                        // so a bean whose status is null throws NullPointerException.
                        if (friendsBean.getStatus().equals("FRIENDS")) {
                            filterList.add(friendsBean);
                        }
                    }
                    fragment.friendsAdapter.updateFriends(filterList);
                    if (filterList.size() > 0) {
                        // Example: all three beans in allFriends carry "REQUESTED", so filterList
                        // stays empty and the else branch shows the empty view instead.
                        fragment.binding.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.binding.emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.option_recived:
                    for (FriendsBean requestedFriend : receivedFriends) {
                        // Even within receivedFriends, only status "RECEIVE" is kept, the value
                        // SendFriendRequestListener writes into the current user's bean.
                        if (requestedFriend.getStatus().equals("RECEIVE")) {
                            filterList.add(requestedFriend);
                        }
                    }
                    fragment.friendsAdapter.updateFriends(filterList);
                    if (filterList.size() > 0) {
                        fragment.binding.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.binding.emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.option_requests:
                    for (FriendsBean request : requestedFriends) {
                        // "REQUESTED" is the status SendFriendRequestListener writes into the
                        // friend's bean.
                        if (request.getStatus().equals("REQUESTED")) {
                            filterList.add(request);
                        }
                    }
                    fragment.friendsAdapter.updateFriends(filterList);
                    if (filterList.size() > 0) {
                        fragment.binding.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.binding.emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }
}
