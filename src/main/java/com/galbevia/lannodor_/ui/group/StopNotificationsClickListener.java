/*
 * Asks the user, in a dialog built from the row's context, to confirm stopping ban and remove
 * notifications for the row's room. Choosing Stop hands this listener and the room to
 * BanUserListener with code 1, and No goes to DialogDismissListener2. The holder field is public
 * so that UnsubscribeListener can reach a context for its toast.
 */
package com.galbevia.lannodor_.ui.group;

import android.app.AlertDialog;
import android.view.View;

import app.callbacks2.DialogDismissListener2;
import app.actions.BanUserListener;

import com.galbevia.lannodor_.bean.Room_Model;

public final class StopNotificationsClickListener implements View.OnClickListener {
    public final RoomAdapter.RoomViewHolder holder;
    public final Room_Model room;

    public StopNotificationsClickListener(RoomAdapter.RoomViewHolder holder, Room_Model room) {
        this.holder = holder;
        this.room = room;
    }

    @Override
    public final void onClick(final View view) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(holder.itemView.getContext());
        alertDialog.setTitle("Stop Notifications !");
        // Not cancelable, so back or an outside tap cannot close the dialog; the user must choose
        // one of the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Are you sure you want to stop receive notification (banning/remove) for this room\nstill you receive room availability notifications");
        alertDialog.setPositiveButton("Stop", new BanUserListener(this, 1, room)).setNegativeButton("No", new DialogDismissListener2(9));
        alertDialog.create().show();
    }
}
