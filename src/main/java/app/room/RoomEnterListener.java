package app.room;

import android.os.Bundle;

import androidx.navigation.NavController;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.Room_Model;

import java.util.function.Consumer;

/**
 * Opens the room call for a room; RoomCallArgs reads the room back under "room".
 */
public final class RoomEnterListener implements Consumer<NavController> {
    public final Room_Model room;

    public RoomEnterListener(Room_Model room) {
        this.room = room;
    }

    @Override
    public void accept(NavController navController) {
        Bundle args = new Bundle();
        args.putSerializable("room", room);
        navController.navigate(R.id.roomCallFragment, args);
    }
}
