package widgets;

import android.view.View;

import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

/**
 * Unfriend button of the room member sheet: asks before removing the friendship. The sheet
 * passes kind 14, the only kind there is.
 */
public final class ActionClickHandler implements View.OnClickListener {
    public final RoomCallFragment.RoomUserSheet sheet;

    public ActionClickHandler(int kind, RoomCallFragment.RoomUserSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.showConfirmDialog("Unfriend " + sheet.user.getUserName());
    }
}
