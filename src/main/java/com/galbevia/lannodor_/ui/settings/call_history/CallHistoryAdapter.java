/*
 * Shows the stored call history as a RecyclerView list, one row per CallHistoryBean. Each row
 * shows the user name, a "type N Min" line, a status icon chosen from the entry's source string,
 * the profile picture and the call time formatted from epoch milliseconds. The adapter reads the
 * list the caller passed in, without copying it, so whoever changes that list must notify the
 * adapter. The caller can do this with CallHistoryDiffCallback, which compares an old and a new
 * list of beans by UId and by equals.
 */
package com.galbevia.lannodor_.ui.settings.call_history;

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
import app.lannodor.click.ListItemClickListener;
import app.ui.click2.ItemClickHandler;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public final class CallHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Both getItemCount and onBindViewHolder read this list directly, so a change to it only shows
     * up on screen once the adapter is notified.
     */
    public final ArrayList<CallHistoryBean> items;
    public final CallHistoryListener listener;
    public final Context context;

    public CallHistoryAdapter(Context context, ArrayList<CallHistoryBean> items, CallHistoryListener listener) {
        this.listener = listener;
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new CallHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_call_history, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CallHistoryViewHolder viewHolder = (CallHistoryViewHolder) holder;
        viewHolder.usernameText.setText(items.get(position).getUsername());
        // For example, a call type of "Video" and 3 talking minutes gives "Video 3 Min".
        viewHolder.messageText.setText(items.get(position).getCallType() + " " + items.get(position).getTalkingMinutes() + " Min");

        // The source is matched exactly and case-sensitively. "CALL RECEIVE" reuses the incoming
        // icon, and any unmatched value falls back to the same icon as "RANDOM". A null source
        // throws a NullPointerException, because equals is called on it.
        if (items.get(position).getSource().equals("INCOMING")) {
            Glide.with(context).load(R.drawable.ic_incoming).into(viewHolder.statusImage);
        } else if (items.get(position).getSource().equals("OUTGOING")) {
            Glide.with(context).load(R.drawable.ic_outgoing).into(viewHolder.statusImage);
        } else if (items.get(position).getSource().equals("MISSED")) {
            Glide.with(context).load(R.drawable.ic_mis_call).into(viewHolder.statusImage);
        } else if (items.get(position).getSource().equals("RANDOM")) {
            Glide.with(context).load(R.drawable.ic_ongoing).into(viewHolder.statusImage);
        } else if (items.get(position).getSource().equals("CANCELLED")) {
            Glide.with(context).load(R.drawable.ic_call_cancel).into(viewHolder.statusImage);
        } else if (items.get(position).getSource().equals("CALL RECEIVE")) {
            Glide.with(context).load(R.drawable.ic_incoming).into(viewHolder.statusImage);
        } else {
            Glide.with(context).load(R.drawable.ic_ongoing).into(viewHolder.statusImage);
        }
        Glide.with(context).load(items.get(position).getProfile()).into(viewHolder.profileImage);
        // Listeners are rebuilt on every bind with the current position, so a recycled holder
        // never keeps an earlier row's position. The profile, the row and the delete button each
        // get their own listener type and code.
        viewHolder.profileImage.setOnClickListener(new ListItemClickListener(this, position, 1));

        viewHolder.itemView.setOnClickListener(new ActionClickListener(position, 2, this));

        // The time is stored as a decimal string of epoch milliseconds. An empty or non-numeric
        // value makes parseLong throw NumberFormatException.
        long value = Long.parseLong(items.get(position).getTime());
        // A new formatter is made on each bind because SimpleDateFormat is not thread-safe. With a
        // UTC default zone and an English locale, "0" formats as "12:00 AM 01/Jan/1970 ",
        // including the trailing space from the pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a dd/MMM/yyyy ");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        viewHolder.timeText.setText(simpleDateFormat.format(new Date(value)));
        viewHolder.deleteButton.setOnClickListener(new ItemClickHandler(this, position, 2));
    }

    /**
     * Declares no methods. The hosting fragment implements it so it can pass itself to the
     * constructor.
     */
    public interface CallHistoryListener {
    }

    /**
     * Looks up each child of item_list_call_history once per inflated row, so binding a recycled
     * row does not search the view tree again.
     */
    public static final class CallHistoryViewHolder extends RecyclerView.ViewHolder {
        public final CircularImageView profileImage;
        public final ImageView statusImage;
        public final TextView timeText;
        public final ImageView deleteButton;
        public final TextView usernameText;
        public final TextView messageText;

        public CallHistoryViewHolder(View view) {
            super(view);
            this.profileImage = (CircularImageView) view.findViewById(R.id.civ_profile);
            this.statusImage = (ImageView) view.findViewById(R.id.iv_status);
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
            this.deleteButton = (ImageView) view.findViewById(R.id.btn_delete);
            ConstraintLayout rootLayout = (ConstraintLayout) view.findViewById(R.id.root);
            this.usernameText = (TextView) view.findViewById(R.id.tv_username);
            this.messageText = (TextView) view.findViewById(R.id.tv_message);
            view.findViewById(R.id.view2);
        }
    }

    /**
     * Lets DiffUtil.calculateDiff compare two snapshots. Identity comes from UId through
     * Objects.equals, so two null UIds count as the same item. Contents are compared with the
     * bean's equals.
     */
    public static final class CallHistoryDiffCallback extends DiffUtil.Callback {
        private final List<CallHistoryBean> oldList;
        private final List<CallHistoryBean> newList;

        /**
         * Keeps the given list references as they are. The old list must not be changed until
         * calculateDiff has returned.
         */
        public CallHistoryDiffCallback(ArrayList oldItems, List newItems) {
            this.oldList = oldItems;
            this.newList = newItems;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // DiffUtil only calls this for pairs that areItemsTheSame has already matched. If
            // CallHistoryBean does not override equals, this compares references.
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
