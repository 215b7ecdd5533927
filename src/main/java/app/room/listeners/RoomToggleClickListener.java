/*
 * Click handler for the room screen with three modes. Mode 0 expands or collapses the toggle
 * section, mode 1 steps the fragment's audio route, and any other mode unsubscribes from the
 * room's update topic and leaves the room.
 */
package app.room.listeners;

import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class RoomToggleClickListener implements View.OnClickListener {

  public final int mode;
  public final RoomCallFragment fragment;

  public RoomToggleClickListener(RoomCallFragment roomCallFragment, int i) {
    this.mode = i;
    this.fragment = roomCallFragment;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
        // Expand or collapse the section and turn its arrow
        if (this.fragment.binding.toggleLayout.getVisibility() == View.VISIBLE) {
          this.fragment.binding.toggleArrow.setRotation(0);
          this.fragment.binding.toggleLayout.setVisibility(View.GONE);
          return;
        }
        this.fragment.binding.toggleArrow.setRotation(90);
        this.fragment.binding.toggleLayout.setVisibility(View.VISIBLE);
        return;
      case 1:
        // Cycle through audio routes 1 -> 2 -> 3 -> 1
        if (this.fragment.audioRoute == 1) {
          this.fragment.setAudioRoute(2);
          return;
        } else if (this.fragment.audioRoute == 2) {
          this.fragment.setAudioRoute(3);
          return;
        } else if (this.fragment.audioRoute == 3) {
          this.fragment.setAudioRoute(1);
          return;
        } else {
          return;
        }
      default:
        // Unsubscribing before leaveRoom stops this device receiving the room's topic messages,
        // which use the same room_updates prefix as the kick-out notification in
        // ConfirmDialogClickListener.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("room_updates" + this.fragment.room.getRoomId());
        this.fragment.leaveRoom();
        return;
    }
  }
}
