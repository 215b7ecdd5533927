/*
 * RecyclerView adapter that binds each RoomBean in the given list to a row inflated from
 * item_list_chat, filling name, message, time and an avatar. The list is kept as the same object
 * the caller passed, and getItemCount reads its size directly.
 */
package chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.RoomBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public final class ChatRoomAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final ArrayList<RoomBean> rooms;

    public ChatRoomAdapter(Context context, ArrayList<RoomBean> userHistoryRooms) {
        this.context = context;
        this.rooms = userHistoryRooms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context)
                        .inflate(R.layout.item_list_chat, parent, false);
        return new ChatRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChatRoomViewHolder holder = (ChatRoomViewHolder) viewHolder;
        String userNameTemp = rooms.get(position).getHostname();
        // A hostname over 28 characters is cut to all but its last 28, e.g. 30 characters show the
        // first 2; a null hostname leaves the view's previous text in place.
        if (rooms.get(position).getHostname() != null)
            if (userNameTemp.length() > 28) {

                holder.usernameView.setText(userNameTemp.substring(0, userNameTemp.length() - 28));
            } else holder.usernameView.setText(userNameTemp);
        // The room id, not a message body, goes into the message view.
        String message = rooms.get(position).getRoomid();
        holder.messageView.setText(message);

        // cardcolour holds epoch milliseconds as text, as GroupChatUiTask writes it; a non-numeric
        // value throws NumberFormatException here.
        long milliSeconds = Long.parseLong(rooms.get(position).getCardcolour());
        // Twelve-hour clock with an AM/PM marker in the default time zone, e.g. 13:05 local shows
        // as 01:05 PM.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");

        formatter.setTimeZone(TimeZone.getDefault());
        String dateTime = formatter.format(new Date(milliSeconds));
        holder.timeView.setText(dateTime);

        // The avatar URL base comes from a system property with a fallback, and the row position
        // is appended, so each position maps to a fixed, distinct URL.
        com.bumptech.glide.Glide.with(context)
                .load(System.getProperty("lannodor.random.avatar.url", "https://source.unsplash.com/random/200x200?sig=") + position)
                .into(holder.profileImage);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * Looks the four views up once so that each bind does not search the row again.
     */
    public static final class ChatRoomViewHolder extends RecyclerView.ViewHolder {

        public final TextView usernameView;

        public final TextView messageView;

        public final TextView timeView;

        public final CircularImageView profileImage;

        public ChatRoomViewHolder(View itemView) {
            super(itemView);

            profileImage = itemView.findViewById(R.id.civ_profile);
            usernameView = itemView.findViewById(R.id.tv_username);
            timeView = itemView.findViewById(R.id.tv_time);
            messageView = itemView.findViewById(R.id.tv_message);
        }
    }
}
