/*
 * Shows the participants of a room call as RecyclerView rows, one per RoomCallModel in the list
 * handed to the constructor. onCreateViewHolder inflates the row layout and builds its binding by
 * looking up each child view, failing with the id of the first one missing. onBindViewHolder then
 * sets visibility, images, badges and click listeners by comparing the row's uid with the
 * signed-in Firebase uid, the room host uid and the isAdmin flag. The list is kept by reference,
 * and RoomCallDiffCallback matches rows by uid and contents by equals so the caller can compute
 * updates.
 */
package com.galbevia.lannodor_.ui.group.room;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.calls.FriendActionClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.RoomCallModel;

import androidx.core.content.ContextCompat;

import app.databinding.ItemListRoomsCallBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.listeners.MenuActionClickListener;

import app.prefs.PreferenceStore;

import app.room.listeners.RoomMemberMenuListener;

import app.ui.listeners.ClickDispatcher;

import androidx.viewbinding.ViewBindings;

public final class RoomCallAdapter extends RecyclerView.Adapter {

    /**
     * Static, so each newly constructed adapter overwrites the value seen by every instance.
     */
    public static RoomCallCallback fragment;
    /**
     * Read at bind time; when true the viewer gets the host's microphone and menu controls, but
     * only on rows bound after the change.
     */
    public boolean isAdmin = false;
    /**
     * The constructor stores the caller's list itself, so the caller's adds and removes show up
     * once the adapter is notified.
     */
    public final ArrayList<RoomCallModel> models;
    /**
     * Compared with each row's uid and the signed-in uid through equals, so it must not be null.
     */
    public final String hostUid;

    public RoomCallAdapter(ArrayList<RoomCallModel> s, String roomHost, RoomCallFragment callback) {
        fragment = callback;
        models = s;
        hostUid = roomHost;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_rooms_call, parent, false);
        // every required child is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.btn_settings;
        LinearLayout btnSettings = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.btn_settings);
        if (btnSettings != null) {
            missingId = R.id.cv_user_image;
            CircularImageView cvUserImage = (CircularImageView) ViewBindings.findChildViewById(itemView, R.id.cv_user_image);
            if (cvUserImage != null) {
                missingId = R.id.iv_co_host;
                // The iv_co_host and linearLayout17 lookups only check that the views exist; those
                // views are not passed to the binding.
                if ((ImageView) ViewBindings.findChildViewById(itemView, R.id.iv_co_host) != null) {
                    missingId = R.id.iv_crown;
                    ImageView ivCrown = (ImageView) ViewBindings.findChildViewById(itemView, R.id.iv_crown);
                    if (ivCrown != null) {
                        missingId = R.id.linearLayout17;
                        if ((LinearLayout) ViewBindings.findChildViewById(itemView, R.id.linearLayout17) != null) {
                            missingId = R.id.lv_co_host;
                            LinearLayout lvCoHost = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.lv_co_host);
                            if (lvCoHost != null) {
                                missingId = R.id.lv_microphone;
                                LinearLayout lvMicrophone = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.lv_microphone);
                                if (lvMicrophone != null) {
                                    missingId = R.id.microphone;
                                    ImageView microphone = (ImageView) ViewBindings.findChildViewById(itemView, R.id.microphone);
                                    if (microphone != null) {
                                        // The root is passed twice, as root and as rootLayout, so
                                        // both binding fields name the same view.
                                        ConstraintLayout rootLayout = (ConstraintLayout) itemView;
                                        missingId = R.id.tv_user_name;
                                        TextView tvUserName = (TextView) ViewBindings.findChildViewById(itemView, R.id.tv_user_name);
                                        if (tvUserName != null) {
                                            ItemListRoomsCallBinding binding = new ItemListRoomsCallBinding(rootLayout,
                                                    btnSettings, cvUserImage, ivCrown, lvCoHost, lvMicrophone,
                                                    microphone, rootLayout, tvUserName);
                                            return new RoomCallViewHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if tv_user_name is absent,
        // missingId still holds R.id.tv_user_name and the message names that resource.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomCallViewHolder viewHolder = (RoomCallViewHolder) holder;
        RoomCallModel model = models.get(position);
        // Copied once so the whole bind sees a single value of the flag.
        boolean isAdmin = this.isAdmin;
        Context context = viewHolder.itemView.getContext();
        // getUid() is null when nobody is signed in; equals(null) is then false, so the viewer
        // counts as neither the row's user nor the host.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        ItemListRoomsCallBinding binding = viewHolder.binding;

        // Rows with a null uid are hidden rather than dropped, and since holders are recycled
        // every branch below sets both states so values from an earlier row do not linger.
        if (model.getuId() != null) {
            binding.rootLayout.setVisibility(View.VISIBLE);
            // check for co host
            if (model.isCoHost()) {
                binding.lvCoHost.setVisibility(View.VISIBLE);
            } else {
                binding.lvCoHost.setVisibility(View.GONE);
            }
            // load profile image

            binding.tvUserName.setText(model.getUserName());
            CircularImageView imageView = binding.cvUserImage;

            // A failed image load falls back to ic_room_no_user; exceptions thrown while starting
            // the load are caught so the rest of the row is still bound.
            try {
                ((RequestBuilder) Glide.with(viewHolder.itemView.getContext())
                        .load(model.getProfile())
                        .error(R.drawable.ic_room_no_user))
                        .into(imageView);
            } catch (Exception e) {

            }
            // menu listener
            binding.btnSettings.setVisibility(View.GONE);
            // Only other members' avatars respond to taps; the viewer's own avatar gets no
            // listener.
            if (!model.getuId().equals(auth.getUid())) {
                imageView.setOnClickListener(
                        new ClickDispatcher(
                                13,
                                model));
            } else {
                imageView.setOnClickListener(null);
            }

            // microphone option
            binding.microphone.setOnClickListener(null);
            // An unmuted microphone is shown to everyone, and the viewer's own microphone is
            // tappable unless the viewer is the host.
            if (model.isMicrophone()) {
                binding.microphone.setVisibility(View.VISIBLE);
                binding.microphone.setBackgroundResource(R.drawable.ic_room_mic_on);
                binding.lvMicrophone.setVisibility(View.VISIBLE);
                if (model.getuId().equals(auth.getUid()) &&
                        !hostUid.equals(auth.getUid())) {
                    // the current user's own microphone, when not the host
                    binding.microphone.setOnClickListener(
                            new MenuActionClickListener(
                                    model,
                                    12,
                                    hostUid));
                }
            } else {

                // A muted member who is not listen-only shows the mic-off icon to the host or an
                // admin, while a plain member sees nothing for that row; a listen-only member
                // shows no microphone to anyone.
                if (hostUid.equals(auth.getUid()) || isAdmin) {
                    if (!model.isListenOnly()) {
                        // host or admin sees the muted microphone
                        binding.microphone.setVisibility(View.VISIBLE);
                        binding.microphone.setBackgroundResource(R.drawable.ic_room_mic_off);
                        binding.lvMicrophone.setVisibility(View.VISIBLE);
                    } else {
                        binding.microphone.setVisibility(View.GONE);
                        binding.lvMicrophone.setVisibility(View.GONE);
                    }

                } else {
                    // other users don't see a muted microphone
                    binding.microphone.setVisibility(View.GONE);
                    binding.lvMicrophone.setVisibility(View.GONE);
                }
            }

            // menu option
            if (hostUid.equals(auth.getUid()) || isAdmin) {
                if (model.getuId() != null) {
                    if (Objects.equals(model.getuId(), PreferenceStore.getInstance(context).getString("admin_uid"))) {
                        binding.btnSettings.setVisibility(View.GONE);
                    } else {
                        binding.btnSettings.setVisibility(View.VISIBLE);
                    }
                    if (model.getuId().equals(auth.getUid())) {
                        binding.btnSettings.setVisibility(View.GONE);
                    }
                    binding.microphone.setOnClickListener(new FriendActionClickListener(model, 4, hostUid));
                    // menu button
                    PopupMenu menu = new PopupMenu(context, binding.btnSettings);
                    menu.getMenu().add(Menu.NONE, 0, 0, "Make Co-Host");
                    menu.getMenu().add(Menu.NONE, 2, 2, "Remove/kick-out");
                    // Admin Ban is offered only when the signed-in uid equals the stored
                    // admin_uid.
                    if (FirebaseAuth.getInstance().getUid().equals(PreferenceStore.getInstance(context).getString("admin_uid"))) {
                        menu.getMenu().add(Menu.NONE, 3, 3, "Admin Ban");
                    }
                    menu.setOnMenuItemClickListener(
                            new RoomMemberMenuListener(
                                    model,
                                    hostUid));
                    binding.btnSettings.setOnClickListener(new ClickDispatcher(14, menu));
                }
            }

            // setup host crown
            if (hostUid.equals(model.getuId())) {
                binding.ivCrown.setVisibility(View.VISIBLE);
                binding.microphone.setColorFilter(
                        ContextCompat.getColor(context, R.color.status_fast),
                        PorterDuff.Mode.MULTIPLY);
                binding.btnSettings.setVisibility(View.GONE);
            } else {
                binding.ivCrown.setVisibility(View.GONE);
                binding.microphone.clearColorFilter();
            }
            // The verified badge is set as the name's start drawable and removed otherwise, again
            // for recycled rows.
            if (model.isVerified()) {
                binding.tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.ic_verification_small),
                        null,
                        null,
                        null);
            } else {
                binding.tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null);
            }
        } else {
            binding.rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        // Includes rows hidden for a null uid.
        return models.size();
    }

    public static final class RoomCallViewHolder extends RecyclerView.ViewHolder {

        public static final int viewType = 0;
        /**
         * Built in onCreateViewHolder; its root becomes the holder's itemView.
         */
        public final ItemListRoomsCallBinding binding;

        public RoomCallViewHolder(ItemListRoomsCallBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * If the old and new lists are the same object, every item equals itself and no change is
     * reported, so the old list must be a separate copy.
     */
    public static final class RoomCallDiffCallback extends DiffUtil.Callback {
        public final List<RoomCallModel> oldList;
        public final List<RoomCallModel> newList;

        public RoomCallDiffCallback(
                ArrayList<RoomCallModel> oldList,
                ArrayList<RoomCallModel> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public final int getOldListSize() {
            return oldList.size();
        }

        @Override
        public final int getNewListSize() {
            return newList.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Objects.equals makes two null uids count as the same item.
            return Objects.equals(oldList.get(oldItemPosition).getuId(), newList.get(newItemPosition).getuId());
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Depends on RoomCallModel.equals; any field it ignores will not trigger a rebind.
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }

    /**
     * The constructor assigns its RoomCallFragment argument to a field of this type, so that
     * fragment type implements this interface.
     */
    public interface RoomCallCallback {}
}
