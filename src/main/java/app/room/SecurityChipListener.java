/*
 * Tracks which security chip is checked in a create-room dialog. It writes "GLOBAL",
 * "PRIVATE_PASSWORD" or "" into the shared securityOption[0] and shows the password field only for
 * password rooms. CreateRoomClickListener treats the empty string as no option chosen. Variant 0
 * serves RoomFragment and every other variant serves RoomCallFragment; the two branches differ
 * only in which fragment supplies the toast's context.
 */
package app.room;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.databinding.DialogCreateRoomBinding;

import com.google.android.material.chip.ChipGroup;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.ui.group.RoomFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class SecurityChipListener implements ChipGroup.OnCheckedChangeListener {
    public final int variant;
    public final DialogCreateRoomBinding binding;
    public final Fragment fragment;
    public final String[] securityOption;

    /**
     * The fragment must match the variant, because each branch casts it and a mismatch throws
     * ClassCastException.
     */
    public SecurityChipListener(Fragment fragment, String[] securityOption, DialogCreateRoomBinding binding, int i) {
        this.variant = i;
        this.fragment = fragment;
        this.securityOption = securityOption;
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int id) {
        DialogCreateRoomBinding binding = this.binding;
        String[] securityOption = this.securityOption;
        Fragment fragment = this.fragment;
        switch (this.variant) {
            case 0 ->
                {
                    final RoomFragment f = (RoomFragment) fragment;
                    // A checked id that is neither chip leaves the previous option and the field's
                    // visibility as they were.
                    if (id != R.id.chip_global) {
                        if (id == R.id.chip_password) {
                            securityOption[0] = "PRIVATE_PASSWORD";
                            binding.etRoomPassword.setVisibility(View.VISIBLE);
                        }
                    } else {
                        securityOption[0] = "GLOBAL";
                        binding.etRoomPassword.setVisibility(View.GONE);
                    }
                    // An id of -1 (View.NO_ID) means the selection was cleared, so the option is
                    // reset to empty and the password field is hidden.
                    if (id == -1) {
                        securityOption[0] = "";
                        binding.etRoomPassword.setVisibility(View.GONE);
                        // getContext returns null when the fragment is not attached, whereas the
                        // other branch uses requireContext, which throws in that case.
                        Toast.makeText(f.getContext(), "Please select a security option", Toast.LENGTH_SHORT).show();
                    }
                }
            default ->
                {
                    final RoomCallFragment f2 = (RoomCallFragment) fragment;
                    if (id != R.id.chip_global) {
                        if (id == R.id.chip_password) {
                            securityOption[0] = "PRIVATE_PASSWORD";
                            binding.etRoomPassword.setVisibility(View.VISIBLE);
                        }
                    } else {
                        securityOption[0] = "GLOBAL";
                        binding.etRoomPassword.setVisibility(View.GONE);
                    }
                    // Same reset as the RoomFragment branch, applied to the call screen's dialog.
                    if (id == -1) {
                        securityOption[0] = "";
                        binding.etRoomPassword.setVisibility(View.GONE);
                        Toast.makeText(f2.requireContext(), "Please select a security option", Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }
}
