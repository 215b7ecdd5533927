/*
 * Shows the saved favorites as a RecyclerView list. Each row carries a name, a user name line, a
 * profile picture and a delete button. The adapter renders the list handed to its constructor as
 * is, so whoever changes that list must notify it. FavoriteDiffCallback lets a caller compute
 * those notifications by matching beans by UId and comparing them with equals.
 */
package com.galbevia.lannodor_.ui.settings.favorite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.lannodor.click.ActionClickListener;
import app.lannodor.click.ItemClickListener;
import app.lannodor.click.ListItemClickListener;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.model.FavoriteBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FavoriteAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's own list, not a copy, so it can be filled directly and the adapter
     * notified afterwards.
     */
    public final ArrayList<FavoriteBean> items;
    public final FavoriteListener listener;
    public final Context context;

    public FavoriteAdapter(Context context, ArrayList<FavoriteBean> items, FavoriteListener listener) {
        this.listener = listener;
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row comes from item_list_favorites and is not attached to the parent, because
        // RecyclerView does that itself.
        return new FavoriteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_favorites, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
        viewHolder.usernameText.setText(items.get(position).getName());
        // The bean's user name goes in the message slot, under the display name.
        viewHolder.messageText.setText(items.get(position).getUsername());
        Glide.with(context).load(items.get(position).getProfile()).into(viewHolder.profileImage);
        // All three click listeners capture the position at bind time and are replaced on each
        // rebind. The profile, the whole row and the delete button are given codes 1, 2 and 3.
        viewHolder.profileImage.setOnClickListener(new ItemClickListener(this, position, 1));

        viewHolder.itemView.setOnClickListener(new ListItemClickListener(this, position, 2));

        viewHolder.deleteButton.setOnClickListener(new ActionClickListener(position, 3, this));
    }

    /**
     * Has no methods. FavoriteListFragment implements it and passes itself in.
     */
    public interface FavoriteListener {
    }

    /**
     * Finds each needed child of a favorites row once, when the row is inflated.
     */
    public static final class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public final CircularImageView profileImage;
        public final ImageView deleteButton;
        public final TextView usernameText;
        public final TextView messageText;

        public FavoriteViewHolder(View view) {
            super(view);
            this.profileImage = (CircularImageView) view.findViewById(R.id.civ_profile);
            this.deleteButton = (ImageView) view.findViewById(R.id.btn_delete);
            ConstraintLayout rootLayout = (ConstraintLayout) view.findViewById(R.id.root);
            this.usernameText = (TextView) view.findViewById(R.id.tv_username);
            this.messageText = (TextView) view.findViewById(R.id.tv_message);
            view.findViewById(R.id.view2);
        }
    }

    /**
     * Gives DiffUtil item identity through UId, where two null UIds also match, and content
     * equality through the bean's equals.
     */
    public static final class FavoriteDiffCallback extends DiffUtil.Callback {
        private final List<FavoriteBean> oldList;
        private final List<FavoriteBean> newList;

        /**
         * Stores the lists without copying them, so the old list has to stay unchanged while the
         * diff is computed.
         */
        public FavoriteDiffCallback(ArrayList oldItems, List newItems) {
            this.oldList = oldItems;
            this.newList = newItems;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Only reached for pairs already matched by UId. Without an equals override in
            // FavoriteBean, this is reference identity.
            return this.oldList.get(oldItemPosition).equals(this.newList.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return Objects.equals(this.oldList.get(oldItemPosition).getUId(), this.newList.get(newItemPosition).getUId());
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }
    }
}
