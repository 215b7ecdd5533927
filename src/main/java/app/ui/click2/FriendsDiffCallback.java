package app.ui.click2;

import androidx.recyclerview.widget.DiffUtil;

import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * areContentsTheSame compares whole beans and areItemsTheSame compares only uId. The first
 * argument of both always indexes newList, so FriendsAdapter passes its current list first.
 */
public final class FriendsDiffCallback extends DiffUtil.Callback {

    public final List<FriendsBean> newList;
    public final List<FriendsBean> oldList;

    public FriendsDiffCallback(final ArrayList<FriendsBean> updatedList,
                               final ArrayList<FriendsBean> oldList) {
        this.newList = updatedList;
        this.oldList = oldList;
    }

    @Override
    public boolean areContentsTheSame(final int newItemPosition,
                     final int oldItemPosition) {
        // Relies on FriendsBean.equals. Items in newList must be non-null.
        return newList.get(newItemPosition).equals(oldList.get(oldItemPosition));
    }

    @Override
    public boolean areItemsTheSame(final int newItemPosition,
                     final int oldItemPosition) {
        // Objects.equals is used, so two null uIds count as the same item.
        return Objects.equals(newList.get(newItemPosition).getuId(),
                oldList.get(oldItemPosition).getuId());
    }

    @Override
    public int getNewListSize() {
        // oldList holds the incoming list and newList the current one. Swapping them would
        // misalign the indices.
        return oldList.size();
    }

    @Override
    public int getOldListSize() {
        return newList.size();
    }
}
