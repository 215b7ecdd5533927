/*
 * A click handler with two constructors, each of which fixes the branch: the MainActivity form
 * accepts an incoming call, and the RoomCallFragment form clears a room user's co-host flag. The
 * two forms share the fields with different meanings. data holds the call DatabaseReference or the
 * RoomCallModel, extra holds the FriendsBean or the CountDownTimer, and roomId is the pair id or
 * the room key.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class CallActionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 for the MainActivity form and 1 for the RoomCallFragment
     * form, which onClick handles in its default branch.
     */
    public final int type;
    public final Object target;
    public final Dialog dialog;
    public final Object data;
    public final Object extra;
    public final String roomId;

    public CallActionClickListener(MainActivity mainActivity, Dialog dialog, DatabaseReference databaseReference, FriendsBean friendsBean, String str) {
        this.type = 0;
        this.target = mainActivity;
        this.dialog = dialog;
        this.data = databaseReference;
        this.extra = friendsBean;
        this.roomId = str;
    }

    public CallActionClickListener(RoomCallFragment roomCallFragment, String str, RoomCallModel roomCallModel, CountDownTimer countDownTimer, Dialog dialog) {
        this.type = 1;
        this.target = roomCallFragment;
        this.roomId = str;
        this.data = roomCallModel;
        this.extra = countDownTimer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Object dbRef = this.target;
        int i = this.type;
        String sortedUserIdLocal = this.roomId;
        Dialog dialog = this.dialog;
        Object friendsBean = this.extra;
        Object extra = this.data;
        switch (i) {
            case 0: {
                MainActivity mainActivity = (MainActivity) dbRef;
                DatabaseReference databaseReference = (DatabaseReference) extra;
                FriendsBean friendsBean2 = (FriendsBean) friendsBean;

                // The isShowing guard leaves alone a dialog that was already closed elsewhere.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The call service stops before the status write, so stopping it does not wait on
                // the network.
                mainActivity.stopCallService();

                Bundle bundle = new Bundle();
                // Writes 1 to the call node's status child. Navigation is handed to
                // AudioCallNavigator with a fresh Bundle, the friend and the room id, and it runs
                // only if that write succeeds.
                databaseReference.child("status").setValue(1)
                        .addOnSuccessListener(new AudioCallNavigator(mainActivity, bundle, friendsBean2, sortedUserIdLocal));
                break;
            }
            default: {
                RoomCallFragment roomCallFragment = (RoomCallFragment) dbRef;
                RoomCallModel roomCallModel = (RoomCallModel) extra;
                CountDownTimer countDownTimer = (CountDownTimer) friendsBean;
                roomCallFragment.requireContext();

                Toast.makeText(roomCallFragment.requireContext(), "Removed Co-Host", Toast.LENGTH_SHORT).show();

                // The path is Room User List, then the room key, active users, the user's id and
                // coHost, which is set to false. The write is not awaited, so the toast above
                // appears before it is confirmed.
                FirebaseDatabase.getInstance().getReference("Room User List")
                        .child(sortedUserIdLocal)
                        .child("active users")
                        .child(roomCallModel.getuId())
                        .child("coHost").setValue(false);

                // The timer is cancelled so it stops running once the co-host is removed, and then
                // the dialog closes.
                countDownTimer.cancel();

                dialog.dismiss();
                break;
            }
        }
    }
}
