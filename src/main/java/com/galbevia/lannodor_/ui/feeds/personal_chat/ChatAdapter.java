/*
 * Binds a list of ChatMessage rows into a RecyclerView, choosing one of three layouts per row and
 * filling each row with an image, a joined connection line or plain text, plus a relative time.
 * getItemViewType picks the layout from the message type and from whether the sender's user id
 * matches the signed-in Firebase user, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then picks the content by testing type "image", then type "connection", then
 * whether the text contains the configured image prefix. The message list is the caller's own
 * object, and updateMessages and addMessage both change it in place before notifying the
 * RecyclerView.
 */
package com.galbevia.lannodor_.ui.feeds.personal_chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.listeners.ChatMessageDiffCallback;
import app.chat.listeners.MessageCopyListener;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.ChatMessage;

import app.prefs.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChatAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * The list passed to the constructor, stored by reference; updateMessages and addMessage
     * modify it, so the caller sees the same changes.
     */
    public final ArrayList<ChatMessage> messages;
    public final ChatListener listener;
    /**
     * Read again from FirebaseAuth on every getItemViewType call rather than fixed at
     * construction.
     */
    public FirebaseUser currentUser;

    public ChatAdapter(Context context, ArrayList<ChatMessage> rooms, ChatListener callback) {
        this.context = context;
        this.messages = rooms;
        this.listener = callback;
    }

    @android.annotation.SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @android.annotation.SuppressLint("RecyclerView") int pos) {
        ChatViewHolder viewHolder = (ChatViewHolder) holder;

        // The checks run in this order, so a message typed "image" or "connection" is never tested
        // against the URL prefix further down; for "image" the message text itself is the source
        // Glide loads.
        if (messages.get(pos).getMessageType() != null && messages.get(pos).getMessageType().equals("image")) {
            Glide.with(context).load(messages.get(pos).getMessage()).into(viewHolder.imageView);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.messageText.setVisibility(View.GONE);
        } else if (messages.get(pos).getMessageType() != null && messages.get(pos).getMessageType().equals("connection")) {
            // Connection rows join the sender name and the message with one space, so userName "X"
            // and message "joined" show as "X joined".
            viewHolder.messageText.setText(messages.get(pos).userName + " " +messages.get(pos).getMessage());
        } else if (messages.get(pos).getMessage().contains(System.getProperty("lannodor.image.prefix", "https://drive.google.com/uc?export=view&id="))) {
            Glide.with(context).load(messages.get(pos).getMessage()).error(R.drawable.iv_image_error).into(viewHolder.imageView);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.messageText.setVisibility(View.GONE);
            // A tap on the image row goes to MessageClickListener together with this row's
            // position.
            viewHolder.itemView.setOnClickListener(new MessageClickListener(this, pos));
        } else {
            // Plain text rows hide the image, enable long-press copying and clear any tap handler
            // that a recycled view may still carry from an image row.
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.messageText.setVisibility(View.VISIBLE);
            viewHolder.messageText.setText(messages.get(pos).getMessage());
            viewHolder.itemView.setOnLongClickListener(new MessageCopyListener(this, viewHolder));
            viewHolder.itemView.setOnClickListener(null);
        }

        // When createdAt is null, the time text is cleared for this row.
        if (messages.get(pos).getCreatedAt() != null){
            // AppUtils turns the creation time into relative text for the time label.
            String time = AppUtils.formatRelativeDate(messages.get(pos).getCreatedAt());
            viewHolder.timeText.setText(time);
        } else {
            viewHolder.timeText.setText("");
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatViewHolder viewHolder;
        // viewType values come from getItemViewType: 2 inflates chat_connection, 1 inflates
        // chat_right for the signed-in user's own messages, and any other value inflates
        // chat_left.
        if (viewType == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.chat_connection, parent, false);
            viewHolder = new ChatViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_right, parent, false);
            viewHolder = new ChatViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_left, parent, false);
            viewHolder = new ChatViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static final class ChatViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final TextView messageText;
        @NonNull
        public final TextView timeText;
        @NonNull
        public final ImageView imageView;

        public ChatViewHolder(@NonNull View view) {
            super(view);
            timeText = view.findViewById(R.id.tv_time);
            imageView = view.findViewById(R.id.iv_image);
            messageText = view.findViewById(R.id.tv_message);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The uid of this user is compared with the message's user id, so this call needs a
        // signed-in user whenever a row is not a connection message.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Connection messages return 2 before the sender check, so their user id is never
        // compared.
        if (messages.get(position).getMessageType() != null && messages.get(position).getMessageType().equals("connection")){
            return 2;
        } else if (messages.get(position).getUserId().equals(currentUser.getUid())) {
            return 1;
        }
        return 0;
    }

    public interface ChatListener {
        /**
         * Callback carrying a message text and an action string chosen by the row that raised it.
         */
        void onMessageAction(String message, String action);
    }

    public void updateMessages(List<ChatMessage> newMessages) {
        // The diff must be computed before the list is cleared, because the callback is given the
        // same list object that is overwritten next; calculateDiff runs synchronously, so it sees
        // the old contents.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ChatMessageDiffCallback(messages, newMessages));

        messages.clear();
        messages.addAll(newMessages);

        // Dispatching the result sends individual insert, remove, move and change events to the
        // RecyclerView instead of rebinding every row.
        diffResult.dispatchUpdatesTo(this);
    }

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    public void addMessage(ChatMessage message) {
        // Appends at the end and then redraws every row rather than reporting a single insertion.
        messages.add(message);
        notifyDataSetChanged();
    }
}
