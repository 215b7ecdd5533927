/*
 * Runs the confirmed action for a room dialog, chosen by the type given at construction. Type 0
 * delegates to fragment.leaveRoom. Any other type deletes the ban list, the user list and the room
 * record keyed by fragment.roomId.
 */
package app.room.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import app.callbacks2.TaskCompleteListener;

import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

/**
 * Positive button of the room confirmation dialogs.
 *
 * 0: leave the room
 * other: delete the room together with its ban list and user list
 */
public final class RoomDialogClickListener implements DialogInterface.OnClickListener {

    public final int              type;
    public final RoomCallFragment fragment;

    public RoomDialogClickListener(RoomCallFragment fragment, int type) {
        this.type     = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                fragment.leaveRoom();
                break;
            default: {
                String roomId = fragment.roomId;
                // The toast appears as soon as the deletes are issued, before any of them
                // completes. The three removals run independently, and only the Rooms removal
                // reports completion, to TaskCompleteListener with code 5.
                Toast.makeText(fragment.requireContext(), "Room Deleted Successfully", Toast.LENGTH_SHORT).show();
                FirebaseDatabase.getInstance().getReference("Room Ban List").child(roomId).removeValue();
                FirebaseDatabase.getInstance().getReference("Room User List").child(roomId).removeValue();
                FirebaseDatabase.getInstance().getReference("Rooms").child(roomId).removeValue()
                        .addOnCompleteListener(new TaskCompleteListener(5, fragment));
                break;
            }
        }
    }
}
