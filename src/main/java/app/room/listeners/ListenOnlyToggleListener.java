/*
 * Mirrors the listen-only switch into the current user's active-users entry. Turning it on sets
 * listenOnly and forces microphone off, which makes RoomUsersListener move the user into the
 * listeners list and send toggleAudio("false") to the page. Turning it off only clears listenOnly,
 * so the microphone stays off.
 */
package app.room.listeners;

import android.widget.CompoundButton;

import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class ListenOnlyToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final RoomCallFragment fragment;

    public ListenOnlyToggleListener(RoomCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.activeUsersRef.child(fragment.selfUser.getuId()).child("listenOnly").setValue(true);
            fragment.activeUsersRef.child(fragment.selfUser.getuId()).child("microphone").setValue(false);
        } else {
            fragment.activeUsersRef.child(fragment.selfUser.getuId()).child("listenOnly").setValue(false);
        }
    }
}
