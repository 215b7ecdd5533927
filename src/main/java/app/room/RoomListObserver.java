/*
 * Runs each time the room list changes. It splits the rooms into running and ended ones by
 * comparing their end time with fragment.serverTime, which ServerTimeListener sets before the room
 * listener is attached. The admin may delete the ended rooms, but only once. The observer then
 * installs a fresh adapter holding only running rooms and sets the empty view and the create
 * button to match.
 */
package app.room;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.prefs.PreferenceStore;

import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.ui.group.RoomAdapter;
import com.galbevia.lannodor_.ui.group.RoomFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class RoomListObserver implements Observer {
    public final RoomFragment fragment;

    public RoomListObserver(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList<Room_Model> rooms = (ArrayList<Room_Model>) obj;
        RoomFragment roomFragment = fragment;
        // Split rooms into still running and already ended, by server time
        ArrayList<Room_Model> activeRooms = new ArrayList<>();
        ArrayList<Room_Model> expiredRooms = new ArrayList<>();
        int i = 0;
        while (rooms.size() > i) {
            // A room whose end time equals the server time still counts as running.
            if (rooms.get(i).getEndTime() >= roomFragment.serverTime) {
                activeRooms.add(rooms.get(i));
            } else {
                expiredRooms.add(rooms.get(i));
            }
            i++;
        }
        // Only the admin removes ended rooms, once
        if (roomFragment.selfUser.getuId().equals(PreferenceStore.getInstance(roomFragment.requireContext()).getString("admin_uid")) && roomFragment.isLoaded) {
            roomFragment.isLoaded = false;
            roomFragment.removeRoomsFrom(expiredRooms);
        }
        roomFragment.binding.progressBar.setVisibility(View.GONE);
        // Each change builds a new adapter that replaces the previous one, rather than updating it
        // in place.
        roomFragment.adapter = new RoomAdapter(activeRooms, roomFragment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(roomFragment.getContext());
        roomFragment.binding.roomsRecycler.setLayoutManager(linearLayoutManager);
        roomFragment.binding.roomsRecycler.setAdapter(roomFragment.adapter);
        // With no running rooms, the empty view and the create button are both shown.
        if (activeRooms.size() <= 0) {
            roomFragment.binding.emptyView.setVisibility(View.VISIBLE);
            roomFragment.binding.createRoomButton.setVisibility(View.VISIBLE);
            return;
        }
        // Because a room's id is its host's uid, a match here means the current user already hosts
        // a running room.
        boolean hasRoom = false;
        Iterator<Room_Model> it = activeRooms.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().getRoomId().equals(roomFragment.selfUser.getuId())) {
                    hasRoom = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (hasRoom) {
            // The create button is hidden so the user can't start a second room while theirs is
            // still running.
            roomFragment.binding.createRoomButton.setVisibility(View.GONE);
            roomFragment.binding.emptyView.setVisibility(View.GONE);
            return;
        }
        // Running rooms exist but none belongs to this user, so creating a room is still offered.
        roomFragment.binding.createRoomButton.setVisibility(View.VISIBLE);
        roomFragment.binding.emptyView.setVisibility(View.GONE);
    }
}
