/*
 * Binds friend records to rows of a RecyclerView. Each row shows a name, an avatar, the last
 * locally stored private message with its time, and action buttons chosen by the record's status.
 * On every bind it loads the signed-in user from PreferenceStore, builds both relation paths and
 * queries the local history database. It then wires click handlers that receive the adapter, the
 * position and those paths. updateFriends swaps the list contents and dispatches a DiffUtil
 * result, so only changed rows rebind.
 */
package com.galbevia.lannodor_.ui.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import java.util.ArrayList;
import java.util.List;

import app.firebase.FirebaseRefs;
import app.ui.click2.AcceptFriendListener;
import app.ui.click2.DialogClickHandler;
import app.ui.click2.FriendsDiffCallback;
import app.ui.click2.ItemClickHandler;
import app.ui.click2.SendFriendRequestListener;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

public final class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FriendsAdapterListener listener;
    public final Context context;
    /**
     * This is the same list object passed to the constructor. updateFriends clears and refills it
     * in place, so the caller's list changes too.
     */
    public final ArrayList<FriendsBean> friends;
    /**
     * Overwritten with the current Firebase user on every bind.
     */
    public FirebaseUser user;

    public FriendsAdapter(Context context, ArrayList<FriendsBean> friends, FriendsAdapterListener listener) {
        this.listener = listener;
        this.context = context;
        this.friends = friends;
    }

    /**
     * Holder for the views of one friend row
     */
    public static final class FriendViewHolder extends RecyclerView.ViewHolder {
        public final TextView unfriendButton, acceptButton, cancelButton, addButton,
                nameView, messageView, timeView;
        public final CircularImageView avatar;
        public final View divider;
        public final ConstraintLayout root;

        public FriendViewHolder(View itemView) {
            super(itemView);
            unfriendButton = itemView.findViewById(R.id.btn_unfriend);
            acceptButton = itemView.findViewById(R.id.btn_add_friend_accept);
            cancelButton = itemView.findViewById(R.id.btn_add_friend_cancel);
            addButton = itemView.findViewById(R.id.btn_add_friend);
            avatar = itemView.findViewById(R.id.civ_profile);
            root = itemView.findViewById(R.id.root);
            timeView = itemView.findViewById(R.id.tv_time);
            nameView = itemView.findViewById(R.id.tv_username);
            messageView = itemView.findViewById(R.id.tv_message);
            divider = itemView.findViewById(R.id.view2);
        }
    }

    @Override
    public final int getItemCount() {
        return friends.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        view = LayoutInflater.from(context)
                .inflate(R.layout.item_list_friends, parent, false);
        return new FriendViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FriendViewHolder instances.
        FriendViewHolder item = (FriendViewHolder) holder;

        item.nameView.setText(friends.get(position).getName());
        Glide.with(context).load(friends.get(position).getProfile()).into(item.avatar);
        item.avatar.setOnClickListener(new ItemClickHandler(this, position, 0));

        PreferenceStore.getInstance(context);
        SelfUserBean user1 = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");

        // Friend status references in both directions
        DatabaseReference mk = FirebaseRefs.reference("FRIENDS").child(user1.getuId()).child(friends.get(position).getuId());
        // For example, with signed-in uId A and friend B, mk is FRIENDS/A/B and friendStatusRef is
        // FRIENDS/B/A. The accept, cancel and add handlers below all receive both paths.
        DatabaseReference friendStatusRef = FirebaseRefs.reference("FRIENDS").child(friends.get(position).getuId()).child(user1.getuId());

        // getCurrentUser() returns null when nobody is signed in, and the getUid() call below then
        // throws.
        user = FirebaseAuth.getInstance().getCurrentUser();
        String friendId = AppUtils.hashSortedPair(user.getUid(), friends.get(position).getuId());
        HistoryDatabaseClass db = HistoryDatabaseClass.getInstance(context);
        // The DAO call returns its result directly, so the query runs on the bind path once for
        // every row that is bound.
        ChatMessage msg = db.getPrivateChatDao().getLastMessage(friendId);

        if (msg != null) {
            String displayMessage = msg.getMessage();
            // A message containing the image link prefix is shown as a fixed image label instead
            // of the link. The prefix comes from a system property and falls back to a built-in
            // default.
            if (displayMessage.contains(System.getProperty("lannodor.image.prefix", "https://drive.google.com/uc?export=view&id="))) {
                displayMessage = "Image \uD83D\uDDBC";
            }
            // Messages sent by the signed-in user get the last_message string as a prefix;
            // messages from the friend are shown as they are.
            if (msg.getUserId().equals(user.getUid())) {
                item.messageView.setText(context.getString(R.string.last_message) + displayMessage);
            } else {
                item.messageView.setText(displayMessage);
            }
            item.timeView.setText(AppUtils.formatTimeOnly(msg.getCreatedAt()));
        } else {
            // Clears message text that a recycled holder may still show from its previous row.
            item.messageView.setText("");
        }

        // Click Listeners
        item.acceptButton.setOnClickListener(new AcceptFriendListener(this, position, user1, friendStatusRef, mk));

        // Cancel/Unfriend Handler
        item.cancelButton.setOnClickListener(new DialogClickHandler(this, friendStatusRef, mk, 0));

        // Add Friend Handler
        item.addButton.setOnClickListener(new SendFriendRequestListener(this, position, user1, friendStatusRef, mk));

        // UI State Management
        if (friends.get(position).getStatus() != null) {
            // A null or unrecognised status skips every branch, so the holder keeps whatever
            // visibility it had from its last bind.
            switch (friends.get(position).getStatus()) {
                // FRIENDS rows hide all four action buttons, including unfriend, and show the
                // message, time and divider. Both pending states hide those three views.
                case "FRIENDS" -> {
                    item.acceptButton.setVisibility(View.GONE);
                    item.cancelButton.setVisibility(View.GONE);
                    item.addButton.setVisibility(View.GONE);
                    item.unfriendButton.setVisibility(View.GONE);
                    item.timeView.setVisibility(View.VISIBLE);
                    item.messageView.setVisibility(View.VISIBLE);
                    item.divider.setVisibility(View.VISIBLE);
                }
                case "REQUESTED" -> {
                    item.acceptButton.setVisibility(View.GONE);
                    item.cancelButton.setVisibility(View.VISIBLE);
                    item.addButton.setVisibility(View.GONE);
                    item.unfriendButton.setVisibility(View.GONE);
                    item.timeView.setVisibility(View.GONE);
                    item.messageView.setVisibility(View.GONE);
                    item.divider.setVisibility(View.GONE);
                }
                case "RECEIVE" -> {
                    item.acceptButton.setVisibility(View.VISIBLE);
                    item.cancelButton.setVisibility(View.VISIBLE);
                    item.addButton.setVisibility(View.GONE);
                    item.unfriendButton.setVisibility(View.GONE);
                    item.timeView.setVisibility(View.GONE);
                    item.messageView.setVisibility(View.GONE);
                    item.divider.setVisibility(View.GONE);
                }
            }
        }

        item.root.setOnClickListener(new ItemClickHandler(this, position, 1));
    }

    /**
     * The diff is calculated before the list is cleared, because the callback is given
     * this.friends itself. newFriends must be an ArrayList or the cast throws. If newFriends is
     * the same object as this.friends, clear() empties both and addAll adds nothing.
     */
    public final void updateFriends(List<FriendsBean> newFriends) {
        // 1. Calculate the Diff
        FriendsDiffCallback diffCallback = new FriendsDiffCallback(this.friends, (ArrayList<FriendsBean>) newFriends);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        // 2. Update the Internal List
        this.friends.clear();
        this.friends.addAll(newFriends);

        // 3. Dispatch Updates (Calls notifyItemChanged, Inserted, etc.)
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Declares no methods; FeedsFragment implements it and passes itself to the constructor.
     */
    public interface FriendsAdapterListener {
    }
}
