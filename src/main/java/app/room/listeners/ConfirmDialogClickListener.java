/*
 * Handles a dialog confirmation in one of two flows, fixed by the constructor used. The room
 * constructor sets mode 0: it sends a kick-out topic notification to the room and writes the
 * member as banned under the room's ban list; on success, ActiveUserRemover takes them out of
 * active users. The profile constructor sets mode 1: it hides the confirm layout and does a single
 * read of a Usernames entry, handing the fragment, both strings and the spinner choice to
 * ProfileUpdateListener.
 */
package app.room.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;
import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import profile.edit.ProfileUpdateListener;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Set only by the constructors, as 0 or 1. onClick casts fragment, bean and model to the types
     * that constructor stored, so mode and field types must stay paired.
     */
    public final int mode;
    public final Fragment fragment;
    public final Object bean;
    public final Object model;
    public final String roomId;

    public ConfirmDialogClickListener(RoomCallModel roomCallModel, SelfUserBean selfUserBean, RoomCallFragment roomCallFragment, String roomId) {
        this.mode = 0;
        this.fragment = roomCallFragment;
        this.bean = selfUserBean;
        this.model = roomCallModel;
        this.roomId = roomId;
    }

    /**
     * In this mode roomId is the child key read under Usernames, and it is passed on to
     * ProfileUpdateListener.
     */
    public ConfirmDialogClickListener(EditProfileFragment editProfileFragment, String roomId, String bean, String model) {
        this.mode = 1;
        this.fragment = editProfileFragment;
        this.roomId = roomId;
        this.bean = bean;
        this.model = model;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                // Notify the room, then ban the user
                RoomCallFragment roomCallFragment = (RoomCallFragment) fragment;
                SelfUserBean selfUserBean = (SelfUserBean) bean;
                RoomCallModel roomCallModel = (RoomCallModel) model;
                roomCallFragment.requireContext();
                String senderName = selfUserBean.getUsername();
                // Example: user Ann in a room hosted by Raj gives the text Kick-out Ann from
                // RajRoom.
                StringBuilder sb = new StringBuilder();
                sb.append("Kick-out ");
                sb.append(roomCallModel.getUserName());
                sb.append(" from ");
                sb.append(roomCallFragment.room.getHost());
                sb.append("Room");
                String message = sb.toString();
                PreferenceStore.getInstance(roomCallFragment.requireContext());
                String key = PreferenceStore.getString("key");
                StringBuilder sb2 = new StringBuilder();
                // The topic is room_updates plus roomId, e.g. room_updates42, the same prefix
                // RoomToggleClickListener unsubscribes from when leaving.
                sb2.append("room_updates");
                sb2.append(roomId);
                AppUtils.sendTopicNotification(senderName, message, "", key, sb2.toString());
                // The active-user removal is chained on this write's success, so if the ban write
                // fails the member stays listed as active.
                FirebaseDatabase.getInstance().getReference("Room Ban List").child(roomId).child("ban users").child(roomCallModel.getuId()).setValue("banned").addOnSuccessListener(new ActiveUserRemover(roomCallFragment, roomId, roomCallModel));
                return;
            }
            default: {
                EditProfileFragment editProfileFragment = (EditProfileFragment) fragment;
                editProfileFragment.binding.confirmLayout.setVisibility(View.GONE);
                String selected = editProfileFragment.binding.optionSpinner.getSelectedItem().toString();
                // The read is one-shot, so ProfileUpdateListener gets the current value once and
                // no lasting listener is left attached.
                FirebaseDatabase.getInstance().getReference("Usernames").child(roomId).addListenerForSingleValueEvent(new ProfileUpdateListener(editProfileFragment, (String) bean, roomId, selected, (String) model));
            }
        }
    }
}
