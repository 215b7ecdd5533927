/*
 * Turns every child of the rooms query into a Room_Model and publishes the whole list through
 * viewModel.rooms, which RoomListObserver consumes. Each data change replaces the entire list.
 * Errors in onCancelled are ignored, so the LiveData keeps its last value.
 */
package app.room;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.Room_Model;

import java.util.ArrayList;
import java.util.Iterator;

public final class RoomsDataListener implements ValueEventListener {
    public final RoomsViewModel viewModel;

    public RoomsDataListener(RoomsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        ArrayList<Room_Model> rooms = new ArrayList<>();
        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next().getValue(Room_Model.class);
            rooms.add((Room_Model) value);
        }
        // Firebase calls this listener on the main thread, which setValue on LiveData requires.
        viewModel.rooms.setValue(rooms);
    }
}
