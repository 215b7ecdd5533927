/*
 * Works out server time as the stored offset plus the device clock and puts it in
 * fragment.serverTime, which RoomListObserver uses to tell running rooms from ended ones. On the
 * first callback it also attaches RoomsDataListener to fragment.roomsRef and records it on the
 * view model. Because that happens after serverTime is set, the first room list is compared
 * against a real server time.
 */
package app.room;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.group.RoomFragment;

public final class ServerTimeListener implements ValueEventListener {
    public final RoomFragment fragment;

    public ServerTimeListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // If the snapshot is missing, serverTime stays unchanged and the rooms listener is not
        // attached.
        if (!snapshot.exists()) return;
        long serverOffset = snapshot.getValue(Long.class).longValue();
        long localTime = System.currentTimeMillis();
        long serverTime = serverOffset + localTime;
        RoomFragment f = fragment;
        f.serverTime = serverTime;
        // Start listening for rooms only once
        if (f.isInitialized) {
            f.isInitialized = false;
            RoomsViewModel vm = f.viewModel;
            Query query = f.roomsRef;
            RoomsDataListener listener = new RoomsDataListener(vm);
            vm.roomsListener = listener;
            query.addValueEventListener(listener);
        }
    }
}
