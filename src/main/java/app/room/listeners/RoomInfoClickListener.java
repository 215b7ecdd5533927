/*
 * Click handler for the room screen. Mode 0 expands or collapses the info section; any other mode
 * asks for confirmation before leaving the room.
 */
package app.room.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.lannodor.click.DismissDialogListener;

public final class RoomInfoClickListener implements View.OnClickListener {

    public final int mode;
    public final RoomCallFragment fragment;

    public RoomInfoClickListener(RoomCallFragment roomCallFragment, int i) {
        this.mode = i;
        this.fragment = roomCallFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // A visible section collapses with the arrow back at 0 degrees; otherwise it opens
                // and the arrow turns to 90.
                if (this.fragment.binding.infoLayout.getVisibility() == View.VISIBLE) {
                    this.fragment.binding.infoArrow.setRotation(0);
                    this.fragment.binding.infoLayout.setVisibility(View.GONE);
                    return;
                }
                this.fragment.binding.infoArrow.setRotation(90);
                this.fragment.binding.infoLayout.setVisibility(View.VISIBLE);
                // Posting to the scroll view defers the runnable until after the current UI pass,
                // so it runs once the newly shown section is laid out.
                this.fragment.binding.scrollView.post(new androidx.activity.h_2(14, this.fragment));
                return;
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext());
                // Only Yes proceeds, through RoomDialogClickListener mode 0; No is handled by
                // DismissDialogListener.
                builder.setMessage("Are you sure you want to left the room?").setPositiveButton("Yes", new RoomDialogClickListener(this.fragment, 0)).setNegativeButton("No", new DismissDialogListener(5));
                builder.create().show();
                return;
        }
    }
}
