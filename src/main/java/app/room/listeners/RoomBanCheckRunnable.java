/*
 * Runs one of two room-screen actions, chosen by mode. Mode 0 does a one-time read of the
 * signed-in user's entry in the room's ban list and lets BanCheckListener act on the result. Any
 * other mode shows the fragment's delayed view.
 */
package app.room.listeners;

import android.view.View;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import java.util.Objects;

public final class RoomBanCheckRunnable implements Runnable {

  public final int mode;
  public final RoomCallFragment fragment;

  public RoomBanCheckRunnable(RoomCallFragment roomCallFragment, int i) {
    this.mode = i;
    this.fragment = roomCallFragment;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Room Ban List").child(this.fragment.roomId).child("ban users");
        FirebaseUser currentUser = this.fragment.auth.getCurrentUser();
        // Throws NullPointerException when no user is signed in, before any database read is
        // issued.
        Objects.requireNonNull(currentUser);
        reference.child(currentUser.getUid()).addListenerForSingleValueEvent(new BanCheckListener(this.fragment));
        return;
      }
      default:
        this.fragment.binding.delayedView.setVisibility(View.VISIBLE);
        return;
    }
  }
}
