/*
 * Decides, from one read of a ban entry, whether the current user may enter a room. If the
 * snapshot exists, the user is banned: the room and loading views are hidden and a notice is shown
 * whose only button goes to CallEndClickListener. If the snapshot is absent, it hands off to
 * RoomCallFragment.setupWebView to load the room.
 */
package app.room.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.call.handlers.CallEndClickListener;

/**
 * Hides the room and shows a notice when the user is banned from it;
 * otherwise continues opening the room.
 */
public final class BanCheckListener implements ValueEventListener {

    public final RoomCallFragment fragment;

    public BanCheckListener(RoomCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            fragment.binding.roomLayout.setVisibility(View.GONE);
            fragment.binding.loadingLayout.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
            builder.setTitle("Attention !");
            // Because the notice is not cancelable, neither back nor a tap outside can dismiss it,
            // so the okay button is the only way out.
            builder.setCancelable(false);
            builder.setMessage("Host ban your account for this Room ?");
            builder.setPositiveButton("okay", new CallEndClickListener(1,this));
            builder.create().show();
        } else {
            RoomCallFragment.setupWebView(fragment);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // no-op
    }
}
