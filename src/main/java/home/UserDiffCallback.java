package home;

import androidx.recyclerview.widget.DiffUtil;

import com.galbevia.lannodor_.bean.TopPikUserBean;

import java.util.List;
import java.util.Objects;

/**
 * Diff of the "Top picks" rows: a row is the same item when the uId matches, and the same content
 * only when it is the same bean, so an updated user is bound again.
 */
public final class UserDiffCallback extends DiffUtil.Callback {

    public final List<TopPikUserBean> oldList;
    public final List<TopPikUserBean> newList;

    public UserDiffCallback(List<TopPikUserBean> oldList, List<TopPikUserBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition).getuId(), newList.get(newItemPosition).getuId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
