/*
 * The adapter renders the caller's users list directly, so code that adds or removes rows
 * elsewhere edits that same list and must notify the adapter. Each bind builds a fresh countdown
 * and click listeners from the user and the bind position, and it records the countdown in timers
 * under the uId. That way, code that ends a row elsewhere can find and cancel that row's countdown
 * by user id.
 */
package app.lannodor.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.TopPikUserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows of the invite dialog: one talk-now request each, with a 16 s countdown. Accepting (the
 * accept button or the row) or cancelling removes the row and reports the user to the listener.
 * Each bind starts a new countdown, kept in timers under the user's id until the row ends.
 */
public final class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.ViewHolder> {

    /**
     * Receives the user of a row that was accepted or cancelled.
     */
    public interface ItemPickListener {
        void onUserPicked(TopPikUserBean topPikUserBean);
    }

    public final Context context;
    /**
     * Shared with the creator; other classes add and remove entries, then call the notify methods
     * themselves.
     */
    public final ArrayList<TopPikUserBean> users;
    public final ItemPickListener listener;
    /**
     * Holds one entry per uId, and a later bind of the same user overwrites the earlier entry.
     */
    public final Map<String, CallCountdownTimer> timers = new HashMap<>();

    public InviteListAdapter(Context context, ArrayList<TopPikUserBean> users, ItemPickListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Passing false leaves attaching the row to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopPikUserBean user = users.get(position);
        holder.displayName.setText(user.getName());
        // Concatenating with "" turns a null username into the text "null" instead of failing.
        holder.username.setText("" + user.getUsername());
        Glide.with(context).load(user.getProfile()).into(holder.profileImage);
        // The progress scale is 16 units, one per second of the countdown.
        holder.progressBar.setMax(16);
        // The timer gets the adapter, holder, user and this bind's position, so it can act on this
        // row when it fires.
        CallCountdownTimer timer = new CallCountdownTimer(this, holder, user, position);
        timers.put(user.getuId(), timer);
        timer.start();
        // Each listener captures this bind's position along with the user.
        holder.acceptButton.setOnClickListener(new InviteClickListener(this, user, position));
        holder.itemView.setOnClickListener(new MultiClickListener(position, 0, this, user));
        holder.cancelButton.setOnClickListener(new CancelCallClickListener(this, user, position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Holds the views of list_item_invite.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final CircularImageView profileImage;
        public final TextView displayName;
        public final TextView username;
        public final TextView callStatusTitle;
        public final ProgressBar progressBar;
        public final ImageView acceptButton;
        public final ImageView cancelButton;

        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.iv_user_profile);
            displayName = itemView.findViewById(R.id.tv_user_display_name);
            username = itemView.findViewById(R.id.tv_username);
            callStatusTitle = itemView.findViewById(R.id.tv_call_status_tittle);
            progressBar = itemView.findViewById(R.id.progress_bar);
            acceptButton = itemView.findViewById(R.id.btn_accept);
            cancelButton = itemView.findViewById(R.id.btn_cancel);
        }
    }
}
