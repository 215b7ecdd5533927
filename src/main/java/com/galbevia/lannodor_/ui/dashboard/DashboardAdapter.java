/*
 * Turns each DashboardBean into a tile row: its texts go into three TextViews, its image is loaded
 * with Glide, and a click listener is chosen per tile. The adapter shows the list object it was
 * given, so the row count and the bound content follow that list. DashboardDiffCallback compares
 * an old and a new tile list for DiffUtil, and the constructor also publishes the owning fragment
 * through the static field.
 */
package com.galbevia.lannodor_.ui.dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galbevia.lannodor_.bean.DashboardBean;

import java.util.ArrayList;
import java.util.Objects;

import app.callbacks2.ActionClickListener;
import app.databinding.ItemListDashboardBinding;
import app.listeners.MenuActionClickListener;

/**
 * The dashboard's tiles. A tile that names a fragment routes through ActionClickListener case 12
 * (which reads the dashboard from itemClickListener); any other tile runs its tab action through
 * MenuActionClickListener case 7 (share, Play Store page or browser).
 */
public final class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {
    /** The dashboard the tiles navigate from; set by the latest adapter built. */
    public static DashboardFragment itemClickListener;
    /**
     * Not copied: getItemCount and onBindViewHolder read this same list, so changes made to it
     * show once the adapter is notified.
     */
    public final ArrayList<DashboardBean> items;

    public DashboardAdapter(ArrayList<DashboardBean> items, DashboardFragment fragment) {
        this.items = items;
        // Each construction overwrites the static reference, so tiles of an earlier adapter also
        // navigate from the newest fragment.
        itemClickListener = fragment;
    }

    public static final class DashboardViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VIEW_TYPE = 0;
        public final ItemListDashboardBinding binding;

        public DashboardViewHolder(ItemListDashboardBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /** Tiles are the same item when their ids match, and unchanged when their texts and image match. */
    public static final class DashboardDiffCallback extends DiffUtil.Callback {
        public final ArrayList<DashboardBean> oldItems;
        public final ArrayList<DashboardBean> newItems;

        public DashboardDiffCallback(ArrayList<DashboardBean> oldItems, ArrayList<DashboardBean> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Objects.equals lets null ids compare, so two tiles without an id count as the same
            // item.
            return Objects.equals(oldItems.get(oldItemPosition).getId(), newItems.get(newItemPosition).getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            DashboardBean oldItem = oldItems.get(oldItemPosition);
            DashboardBean newItem = newItems.get(newItemPosition);
            // For example, an old and a new tile both with id "7" but titled "Chat" and "Group
            // chat" are the same item with changed contents, so DiffUtil reports a change and the
            // row is rebound rather than removed and inserted.
            return Objects.equals(oldItem.getTittle(), newItem.getTittle())
                    && Objects.equals(oldItem.getDescription(), newItem.getDescription())
                    && Objects.equals(oldItem.getSubDescription(), newItem.getSubDescription())
                    && Objects.equals(oldItem.getImageUrl(), newItem.getImageUrl());
        }
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DashboardViewHolder(ItemListDashboardBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {
        DashboardBean bean = items.get(position);
        holder.binding.tvTitle.setText(bean.getTittle());
        holder.binding.tvDescription.setText(bean.getDescription());
        holder.binding.tvSubDescription.setText(bean.getSubDescription());
        // The request is tied to the row's context, and loading into a recycled ImageView replaces
        // the request it held before.
        Glide.with(holder.binding.root.getContext()).load(bean.getImageUrl()).into(holder.binding.ivImage);
        // A listener is set on every bind, replacing the one a recycled row held, so a reused row
        // never keeps an earlier tile's action.
        if (bean.getFragment() != null) {
            holder.binding.root.setOnClickListener(new ActionClickListener(12, bean));
        } else {
            // This branch also passes the holder, which the tab action gets alongside the bean.
            holder.binding.root.setOnClickListener(new MenuActionClickListener(holder, 7, bean));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
