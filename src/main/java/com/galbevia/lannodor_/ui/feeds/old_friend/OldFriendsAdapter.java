/*
 * Feeds a RecyclerView with one row per friend key held in a list that the caller passes in and
 * the adapter keeps by reference. Binding does not fill the row directly: it starts a one-shot
 * read of Users/<key>/name and hands the holder and position to OldFriendValueListener, which sets
 * the text and buttons when the read returns. The item count is the list's current size, so the
 * caller must notify the adapter after changing that list.
 */
package com.galbevia.lannodor_.ui.feeds.old_friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.firebase.FirebaseRefs;

import com.galbevia.lannodor_.R;

import java.util.ArrayList;

public final class OldFriendsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final OldFriendsAdapterListener listener;
    public final ArrayList<String> friendKeys;


    @Override
    public final int getItemCount() {
        return this.friendKeys.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final @SuppressLint("RecyclerView") int i) {
        final OldFriendViewHolder oldFriendViewHolder = (OldFriendViewHolder) viewHolder;
        // Each bind, including a rebind of a recycled holder, starts a new read; results meant for
        // an older position are discarded by the listener's position check.
        FirebaseRefs.ref("Users").child(this.friendKeys.get(i)).child("name").addListenerForSingleValueEvent(new OldFriendValueListener(this, oldFriendViewHolder, i));
    }




    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        return new OldFriendViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_list_old_friends, viewGroup, false));
    }



    /**
     * Looks up the three TextViews of a row once, so binds and callbacks reuse them without
     * searching the view tree again.
     */
    public static final class OldFriendViewHolder extends RecyclerView.ViewHolder {
        public final TextView addButton;
        public final TextView removeButton;
        public final TextView usernameText;

        public OldFriendViewHolder(View view) {
            super(view);
            this.removeButton = (TextView) view.findViewById(R.id.btn_remove);
            this.addButton = (TextView) view.findViewById(R.id.btn_add_friend);
            this.usernameText = (TextView) view.findViewById(R.id.tv_username);
            view.findViewById(R.id.view2);
        }
    }

    /**
     * The fragment is stored as the listener, and the list is kept as passed, not copied.
     */
    public OldFriendsAdapter(Context context, ArrayList<String> arrayList, OldFriendsFragment oldFriendsFragment) {
        this.listener = oldFriendsFragment;
        this.context = context;
        this.friendKeys = arrayList;
    }
    /**
     * Declares no methods, so an implementer only marks itself as the adapter's listener.
     */
    public interface OldFriendsAdapterListener {
    }



}
