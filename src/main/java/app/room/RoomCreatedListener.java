/*
 * Runs after the new room is written. It sends a topic notification announcing the room, shows a
 * success toast and closes the create dialog.
 */
package app.room;

import android.app.Dialog;
import android.widget.Toast;

import app.databinding.DialogCreateRoomBinding;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

import com.google.android.gms.tasks.OnSuccessListener;
import com.galbevia.lannodor_.ui.group.RoomFragment;

public final class RoomCreatedListener implements OnSuccessListener {
    public final RoomFragment fragment;
    public final DialogCreateRoomBinding binding;
    public final Dialog dialog;

    public RoomCreatedListener(RoomFragment fragment, DialogCreateRoomBinding binding, Dialog dialog) {
        this.fragment = fragment;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object obj) {
        RoomFragment f = fragment;
        String title = f.selfUser.getUsername() + " Room created join now";
        DialogCreateRoomBinding binding = this.binding;
        // The body is rebuilt from the fields with a plain trim, so long whitespace runs are not
        // collapsed here as they were in the stored title.
        String body = binding.etRoomTittle.getText().toString().trim() + "\n" + binding.etRoomDescription.getText().toString().trim();
        PreferenceStore prefs = PreferenceStore.getInstance(f.requireContext());
        // The notification goes to the topic "room" plus the creator's uid, with the stored "key"
        // preference passed along and an empty third argument.
        AppUtils.sendTopicNotification(title, body, "", prefs.getString("key"), "room" + f.selfUser.getuId());
        Toast.makeText(f.requireContext(), "Room created successfully", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
