package app.ui.click2;

import androidx.recyclerview.widget.n_2;

import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * a compares whole beans and b compares only uId. The first argument of a and b always indexes
 * newList.
 */
public final class FriendsDiffCallback extends n_2.b_2 {

    public final List<FriendsBean> newList;
    public final List<FriendsBean> oldList;

    public FriendsDiffCallback(final ArrayList<FriendsBean> updatedList,
                               final ArrayList<FriendsBean> oldList) {
        this.newList = updatedList;
        this.oldList = oldList;
    }

    @Override
    public boolean a(final int newItemPosition,
                     final int oldItemPosition) {
        // Relies on FriendsBean.equals. Items in newList must be non-null.
        return newList.get(newItemPosition).equals(oldList.get(oldItemPosition));
    }

    @Override
    public boolean b(final int newItemPosition,
                     final int oldItemPosition) {
        // Objects.equals is used, so two null uIds count as the same item.
        return Objects.equals(newList.get(newItemPosition).getuId(),
                oldList.get(oldItemPosition).getuId());
    }

    @Override
    public int c() {
        // c reports the old size and d the new size. Swapping them would misalign the indices.
        return oldList.size();
    }

    @Override
    public int d() {
        return newList.size();
    }
}
