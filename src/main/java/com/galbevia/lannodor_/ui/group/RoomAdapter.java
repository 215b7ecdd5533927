/*
 * Shows each Room_Model as a card in a RecyclerView, with its title, description, host, language,
 * a visibility badge and a start-to-end time range, and connects the card's buttons to action
 * listeners. onCreateViewHolder looks up each required child of item_list_rooms and builds a
 * RoomInfoBinding, throwing as soon as one is missing. onBindViewHolder then fills that binding
 * from the room at the given position. The two admin buttons are shown only when the signed-in
 * Firebase uid equals the admin_uid stored in PreferenceStore.
 */
package com.galbevia.lannodor_.ui.group;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.calls.FriendActionClickListener;
import app.databinding.RoomInfoBinding;
import app.listeners.MenuActionClickListener;
import app.listeners.ViewActionClickListener;
import androidx.viewbinding.ViewBindings;
import app.prefs.PreferenceStore;
import clicks.ClickHandler;

import com.google.firebase.auth.FirebaseAuth;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.Room_Model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

public final class RoomAdapter extends RecyclerView.Adapter {

    public final ArrayList<Room_Model> rooms;
    /**
     * Static, so constructing another RoomAdapter replaces this value for every instance.
     */
    public static RoomAdapter.RoomActionListener callback;

    /**
     * RoomFragment implements RoomActionListener, which lets it be stored in callback; the room
     * list is kept by reference.
     */
    public RoomAdapter(ArrayList<Room_Model> rooms, RoomFragment callback) {
        RoomAdapter.callback = callback;
        this.rooms = rooms;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_rooms, parent, false);
        // id is updated just before each lookup, so when a lookup returns null the exception below
        // names the exact view that was missing.
        int id = R.id.btn_ban;
        Button banButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_ban);
        if (banButton != null) {
            id = R.id.btn_delete;
            Button deleteButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_delete);
            if (deleteButton != null) {
                id = R.id.btn_no_notification;
                ImageView noNotificationButton = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_no_notification);
                if (noNotificationButton != null) {
                    id = R.id.btn_report;
                    TextView reportButton = (TextView) ViewBindings.findChildViewById(view, R.id.btn_report);
                    if (reportButton != null) {
                        id = R.id.lbl_by;
                        // lbl_by and tv_microphone_access are only checked for presence and are
                        // not passed to the binding.
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.lbl_by) != null) {
                            id = R.id.linearLayout11;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout11);
                            if (linearLayout != null) {
                                // The inflated root is itself a ConstraintLayout and is passed to
                                // RoomInfoBinding in two argument positions.
                                ConstraintLayout root = (ConstraintLayout) view;
                                id = R.id.tv_description;
                                TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_description);
                                if (descriptionText != null) {
                                    id = R.id.tv_host_name;
                                    TextView hostNameText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_host_name);
                                    if (hostNameText != null) {
                                        id = R.id.tv_launguage;
                                        TextView languageText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_launguage);
                                        if (languageText != null) {
                                            id = R.id.tv_microphone_access;
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_microphone_access) != null) {
                                                id = R.id.tv_room_time;
                                                TextView roomTimeText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_room_time);
                                                if (roomTimeText != null) {
                                                    id = R.id.tv_tittle;
                                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tittle);
                                                    if (titleText != null) {
                                                        id = R.id.tv_visibility;
                                                        TextView visibilityText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_visibility);
                                                        if (visibilityText != null) {
                                                            RoomInfoBinding binding = new RoomInfoBinding(root, banButton, deleteButton,
                                                                    noNotificationButton, reportButton, linearLayout, root, descriptionText,
                                                                    hostNameText, languageText, roomTimeText, titleText, visibilityText);
                                                            return new RoomViewHolder(binding);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        RoomViewHolder viewHolder = (RoomViewHolder) holder;

        Room_Model room = rooms.get(pos);

        ((TextView) viewHolder.binding.separator).setText(room.getRoomTittle());
        viewHolder.binding.firstText.setText(room.getRoomDescription());
        viewHolder.binding.secondText.setText(room.getHost());
        // A null language shows "Language - Any"; otherwise the value's toString is appended, so
        // English would show as "Language - English".
        if (room.getLanguage() != null) {
            viewHolder.binding.thirdText.setText("Language - " + room.getLanguage().toString());
        } else {
            viewHolder.binding.thirdText.setText("Language - Any");
        }

        // Listeners are created fresh on each bind with the current room, so a recycled view acts
        // on the room it now shows.
        viewHolder.binding.titleText.setOnClickListener(new ViewActionClickListener(viewHolder, 3, room));
        ((ImageView) viewHolder.binding.imageView).setOnClickListener(new StopNotificationsClickListener(viewHolder, room));

        // A card colour of 0 skips tinting; any other value is narrowed to an int colour and
        // applied as the content layout's background tint.
        if (room.getCardColour() != 0) {
            int color = (int) room.getCardColour();
            ViewCompat.setBackgroundTintList(viewHolder.binding.contentLayout, ColorStateList.valueOf(color));
        }

        // Each of the three known visibility values sets a matching left icon and label on the
        // status text; any other value matches no case and changes nothing here.
        switch (room.getVisibility()) {
            case "PRIVATE":
                viewHolder.binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(viewHolder.binding.rootView.getContext(), R.drawable.ic_secure),
                        null, null, null);
                viewHolder.binding.statusText.setText("Private");
                break;
            case "PRIVATE_PASSWORD":
                viewHolder.binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(viewHolder.binding.rootView.getContext(), R.drawable.ic_secure_password),
                        null, null, null);
                viewHolder.binding.statusText.setText("Password");
                break;
            case "GLOBAL":
                viewHolder.binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
                         ContextCompat.getDrawable(viewHolder.binding.rootView.getContext(), R.drawable.ic_global),
                         null, null, null);
                viewHolder.binding.statusText.setText("Global");
                break;
        }

        // Objects.equals compares the two ids without throwing when either one is null.
        String uid = FirebaseAuth.getInstance().getUid();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(viewHolder.itemView.getContext());
        Object admin_uid = preferenceStore.getString("admin_uid");
        if(Objects.equals(uid, admin_uid)) {
            viewHolder.binding.primaryButton.setVisibility(View.VISIBLE);
            viewHolder.binding.secondaryButton.setVisibility(View.VISIBLE);
        }else {
            viewHolder.binding.primaryButton.setVisibility(View.GONE);
            viewHolder.binding.secondaryButton.setVisibility(View.GONE);
        }

        viewHolder.binding.primaryButton.setOnClickListener(new MenuActionClickListener(viewHolder, 10, room));
        viewHolder.binding.secondaryButton.setOnClickListener(new FriendActionClickListener(viewHolder, 2, room));


        // Start and end epoch milliseconds are formatted as 12-hour times in the device's default
        // time zone, so with an English locale 09:05 to 13:30 shows as "From 09:05 AM To 01:30
        // PM"; no date is shown.
        long sTime = room.getStartTime();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(sTime);
        TimeZone tzAmerica = TimeZone.getDefault();

        DateFormat sdf = new SimpleDateFormat("hh:mm a");
        sdf.setTimeZone(tzAmerica);
        String startTime = sdf.format(cal.getTime());

        long eTime = room.getEndTime();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(eTime);
        TimeZone tzAmerica2 = TimeZone.getDefault();

        DateFormat edf = new SimpleDateFormat("hh:mm a");
        edf.setTimeZone(tzAmerica2);
        String endTime = edf.format(cal2.getTime());

        ((TextView) viewHolder.binding.divider).setText("From "+startTime+" To "+endTime);
        // Tapping the card body is handled by ClickHandler, which receives this row's room.
        viewHolder.binding.contentLayout.setOnClickListener(new ClickHandler(16, room));
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public static final class RoomViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VIEW_TYPE = 0;

        @NonNull
        public final RoomInfoBinding binding;

        public RoomViewHolder(@NonNull RoomInfoBinding binding) {
            // The binding's root view becomes the item view that RecyclerView recycles.
            super(binding.rootView);
            this.binding = binding;
        }
    }

    /**
     * Declares no methods; RoomFragment implements it, and the adapter keeps it in the static
     * callback field.
     */
    public interface RoomActionListener {
    }
}
