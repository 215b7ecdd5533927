/*
 * Success listener for an earlier task. When that task succeeds, it deletes the user's entry under
 * Room User List / roomId / active users in the Realtime Database. When that delete also succeeds,
 * it hands off to RoomSuccessHandler with the fragment, the model and 0.
 */
package app.room.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class ActiveUserRemover implements OnSuccessListener {

    public final RoomCallFragment fragment;
    public final String  roomId;
    public final RoomCallModel model;

    public ActiveUserRemover(RoomCallFragment fragment, String roomId, RoomCallModel model) {
        this.fragment = fragment;
        this.roomId = roomId;
        this.model = model;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The earlier task's result object is ignored; only its success triggers the delete.
        FirebaseDatabase.getInstance().getReference("Room User List").child(this.roomId).child("active users").child(this.model.getuId()).removeValue().addOnSuccessListener(new RoomSuccessHandler(fragment, this.model, 0));
    }
}
