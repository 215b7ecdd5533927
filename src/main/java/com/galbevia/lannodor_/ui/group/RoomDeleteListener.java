/*
 * Continues RoomFragment's room-by-room deletion after the Room User List entry of the current
 * room is removed. It advances the fragment's currentIndex and calls removeRoomsFrom again with
 * the same list, which then handles the next room or stops once the index passes the end.
 */
package com.galbevia.lannodor_.ui.group;

import com.google.android.gms.tasks.OnSuccessListener;

import com.galbevia.lannodor_.bean.Room_Model;

import java.util.ArrayList;

public final class RoomDeleteListener implements OnSuccessListener {
    public final RoomFragment parent;
    public final ArrayList<Room_Model> list;

    public RoomDeleteListener(RoomFragment parent, ArrayList<Room_Model> rooms) {
        this.parent = parent;
        this.list = rooms;
    }

    @Override
    public final void onSuccess(final Object obj) {
        final Void unused = (Void) obj;
        parent.currentIndex++;
        parent.removeRoomsFrom(list);
    }
}
