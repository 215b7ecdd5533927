/*
 * Promotes a room member to co-host. It writes coHost = true on that member's entry under Room
 * User List / roomId / active users / uid, then cancels the countdown and dismisses the dialog.
 */
package app.room.listeners;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

/**
 * Makes the chosen user a co-host of the room, then stops the countdown and
 * closes the dialog.
 */
public final class AddCoHostClickListener implements View.OnClickListener {

    public final RoomCallFragment fragment;
    public final String roomId;
    public final RoomCallModel model;
    public final CountDownTimer timer;
    public final Dialog dialog;

    public AddCoHostClickListener(RoomCallFragment fragment, String roomId, RoomCallModel model, CountDownTimer timer, Dialog dialog) {
        this.fragment = fragment;
        this.roomId = roomId;
        this.model = model;
        this.timer = timer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.requireContext();
        Toast.makeText(fragment.requireContext(), "Added Co-Host", Toast.LENGTH_SHORT).show();
        // Only the coHost child is written, so the member's other fields keep their values. When
        // that member's RoomUsersListener next sees coHost set on their own entry, it sets isAdmin
        // on their speaker and listener adapters.
        FirebaseDatabase.getInstance().getReference("Room User List").child(roomId).child("active users")
                .child(model.getuId()).child("coHost").setValue(Boolean.TRUE);
        timer.cancel();
        dialog.dismiss();
    }
}
