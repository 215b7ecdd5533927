/*
 * Handles a dialog button for one room. Variant 0 also bans the room's host; every other variant
 * only deletes the room. Deletion removes the room's "Room Ban List" and "Room User List" entries
 * and then its "Rooms" entry, all keyed by the room id. Because the room id is the host's uid, the
 * same key also addresses the host's record under "Users".
 */
package app.room;

import android.content.DialogInterface;

import app.callbacks2.ActionCompleteListener;
import app.callbacks2.TaskCompleteListener;

import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.ui.group.RoomAdapter;

public final class RoomActionClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final RoomAdapter.RoomViewHolder adapter;
    public final Room_Model room;

    public RoomActionClickListener(RoomAdapter.RoomViewHolder adapter, Room_Model room, int i) {
        this.variant = i;
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RoomAdapter.RoomViewHolder holder = adapter;
        Room_Model room = this.room;
        switch (this.variant) {
            case 0 -> {
                // Ban the host, then delete the room and its lists
                String uid = room.getRoomId();
                // Sets the host's ban flag by using the room id as the uid under "Users".
                FirebaseDatabase.getInstance().getReference("Users").child(uid).child("ban").setValue("ban");
                FirebaseDatabase.getInstance().getReference("Room Ban List").child(uid).removeValue();
                FirebaseDatabase.getInstance().getReference("Room User List").child(uid).removeValue();
                // Only this last removal reports back to the holder. The earlier writes are not
                // awaited, so this completion says nothing about whether they finished.
                FirebaseDatabase.getInstance().getReference("Rooms").child(uid).removeValue().addOnCompleteListener(new ActionCompleteListener(4, holder));
            }
            // Any variant other than 0 deletes the room without banning its host.
            default -> {
                String uid2 = room.getRoomId();
                FirebaseDatabase.getInstance().getReference("Room Ban List").child(uid2).removeValue();
                FirebaseDatabase.getInstance().getReference("Room User List").child(uid2).removeValue();
                FirebaseDatabase.getInstance().getReference("Rooms").child(uid2).removeValue().addOnCompleteListener(new TaskCompleteListener(4, holder));
            }
        }
    }
}
