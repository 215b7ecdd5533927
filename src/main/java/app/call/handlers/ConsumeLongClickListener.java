/*
 * A long-click listener that consumes every long press by returning true. The event stops here, so
 * no further long-click handling, such as a context or selection menu, runs on the view.
 */
package app.call.handlers;

import android.view.View;

import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;
import com.galbevia.lannodor_.ui.web.WebViewFragment;

public final class ConsumeLongClickListener implements View.OnLongClickListener {

    /**
     * kind is stored, but every case returns true, so its value does not change the outcome.
     */
    public final int kind;

    public ConsumeLongClickListener(int kind) {
        this.kind = kind;
    }
    @Override
    public boolean onLongClick(View view) {
        // Returning true tells the view system that the press was handled.
        switch (this.kind) {
            case 0: {
                return true;
            }
            case 1: {

                // This will consume the long click event
                return true;
            }
            default: {
                return true;
            }
        }
    }
}
