/*
 * Asks for confirmation before removing bans from all rooms. The positive button passes variant 6
 * and this listener to ActionClickListener; the negative button uses DismissClickListener.
 */
package app.room;

import android.app.AlertDialog;
import android.view.View;

import app.call.handlers.ActionClickListener;
import app.call.handlers.DismissClickListener;

import com.galbevia.lannodor_.ui.group.RoomFragment;

public final class RemoveBansClickListener implements View.OnClickListener {
    public final RoomFragment fragment;

    public RemoveBansClickListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle("Attention !");
        // Because the dialog can't be cancelled, back presses and taps outside it do nothing, and
        // the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to Remove Bans From all Rooms ?");
        builder.setPositiveButton("Remove Bans", new ActionClickListener(6, this))
               .setNegativeButton("Cancel", new DismissClickListener(6));
        builder.create().show();
    }
}
