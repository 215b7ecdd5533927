package roomcall;

import android.os.Bundle;

import com.galbevia.lannodor_.bean.Room_Model;

/**
 * Arguments of RoomCallFragment: the room to join, put under "room" by RoomEnterListener.
 */
public final class RoomCallArgs {
    public final Room_Model room;

    private RoomCallArgs(Room_Model room) {
        this.room = room;
    }

    public static RoomCallArgs fromBundle(Bundle bundle) {
        return new RoomCallArgs((Room_Model) bundle.getSerializable("room"));
    }
}
