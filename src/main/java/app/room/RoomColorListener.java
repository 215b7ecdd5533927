/*
 * Receives the colour picked for a new room. It stores the colour in fragment.pendingCount, which
 * CreateRoomClickListener saves as the room's card colour, and tints the dialog's root layout as a
 * preview.
 */
package app.room;

import colorpicker.ColorPickedListener;
import app.databinding.DialogCreateRoomBinding;

import com.galbevia.lannodor_.ui.group.RoomFragment;

public final class RoomColorListener implements ColorPickedListener {
    public final RoomFragment fragment;
    public final DialogCreateRoomBinding binding;

    public RoomColorListener(RoomFragment fragment, DialogCreateRoomBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onColorSelected(int color, String hex) {
        fragment.pendingCount = color;
        Integer.toHexString(color);
        binding.rootLayout.setBackgroundColor(color);
    }
}
