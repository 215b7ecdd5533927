/*
 * Click handler that dismisses the dialog if it is showing, stops the call service and sets the
 * "status" child of the given reference to 1. VideoCallNavigator opens the incoming video call
 * screen only after that write succeeds. If the write fails, no navigation happens, although the
 * dialog is already closed.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.FriendsBean;

public final class FriendRequestClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final DatabaseReference reference;
    public final FriendsBean friend;
    public final String senderId;

    public FriendRequestClickListener(MainActivity activity, Dialog dialog, DatabaseReference reference, FriendsBean friend, String senderId) {
        this.activity = activity;
        this.dialog = dialog;
        this.reference = reference;
        this.friend = friend;
        this.senderId = senderId;
    }

    @Override
    public void onClick(View view) {
        final MainActivity a = activity;
        final Dialog d = dialog;
        if (d.isShowing()) d.dismiss();
        a.stopCallService();
        // Each click gets a fresh Bundle, which VideoCallNavigator fills with "opponentBean"
        // before it navigates.
        Bundle args = new Bundle();
        reference.child("status").setValue(1).addOnSuccessListener(
                new VideoCallNavigator(a, args, friend, senderId));
    }
}
