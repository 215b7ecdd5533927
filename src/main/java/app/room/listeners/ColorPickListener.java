/*
 * Receives a colour from the colour picker and stores its int value in the fragment's
 * pendingCount, which CreateRoomClickListener later saves as the room's card colour. It also
 * previews the colour as the dialog's background; the hex string is ignored.
 */
package app.room.listeners;

import app.databinding.DialogCreateRoomBinding;

import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import colorpicker.ColorPickedListener;

/**
 * Stores the picked card colour and shows it on the create-room dialog.
 */
public final class ColorPickListener implements ColorPickedListener {

    public final RoomCallFragment fragment;
    public final DialogCreateRoomBinding binding;

    public ColorPickListener(RoomCallFragment fragment, DialogCreateRoomBinding binding) {
        this.fragment = fragment;
        this.binding  = binding;
    }

    @Override
    public void onColorSelected(int color, String hex) {
        fragment.pendingCount = color;
        binding.rootLayout.setBackgroundColor(color);
    }
}
