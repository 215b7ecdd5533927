/*
 * Handles room-menu clicks by mode. Mode 0 expands or collapses the menu section, mode 1 opens a
 * dialog to edit the room, and any other mode either confirms deletion or leaves the room. The
 * edit dialog is prefilled from the fragment's room. Its chip groups, colour button and Done
 * button get listeners that share small holder arrays, and Done goes to CreateRoomClickListener
 * together with the dialog.
 */
package app.room.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.material.chip.ChipGroup;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.chat.listeners.DismissDialogClickListener;
import app.lannodor.click.DismissDialogListener;
import app.databinding.DialogCreateRoomBinding;
import app.listeners.MenuActionClickListener;
import app.prefs.PreferenceStore;
import app.room.SecurityChipListener;

import selection.ChipCheckListener;

public final class RoomMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final RoomCallFragment fragment;

    public RoomMenuClickListener(RoomCallFragment roomCallFragment, int i) {
        this.mode = i;
        this.fragment = roomCallFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Same toggle as the info section: visible collapses with the arrow at 0 degrees,
                // hidden opens with the arrow at 90. It then posts a runnable on the scroll view
                // to run after layout.
                if (this.fragment.binding.menuLayout.getVisibility() == View.VISIBLE) {
                    this.fragment.binding.menuArrow.setRotation(0);
                    this.fragment.binding.menuLayout.setVisibility(View.GONE);
                    return;
                }
                this.fragment.binding.menuArrow.setRotation(90);
                this.fragment.binding.menuLayout.setVisibility(View.VISIBLE);
                this.fragment.binding.scrollView.post(new androidx.activity.l_2(18, this.fragment));
                return;
            case 1: {
                // Shows the dialog for editing the room
                // Firebase's special path for the local clock's offset from server time;
                // ServerTimeListener receives it along with serverTime.
                Query reference = FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset");
                this.fragment.pendingCount = 0;
                String[] languages = {"Any", "English", "Hindi", "Tamil", "Telugu", "Kannada", "Bengali", "Marathi", "Gujarati", "Malayalam"};
                // One-element arrays act as mutable holders shared by reference among the
                // listeners below. Values written by ServerTimeListener, the chip listeners and
                // CreateRoomClickListener are visible to the others. Visibility starts as the
                // room's current value.
                String[] visibility = {this.fragment.room.getVisibility()};
                long[] serverTime = new long[1];
                long[] endTime = new long[1];
                DialogCreateRoomBinding dialogBinding = DialogCreateRoomBinding.inflate(LayoutInflater.from(this.fragment.requireContext()));
                Dialog dialog = new Dialog(this.fragment.requireContext());
                dialog.setContentView(dialogBinding.rootView);
                // Gravity 17 is CENTER, and layout -1 by -2 means MATCH_PARENT width and
                // WRAP_CONTENT height. ColorDrawable(0) gives the window a transparent background.
                dialog.getWindow().setGravity(17);
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Check the global chip in the security group
                int globalId = dialogBinding.chipGlobal.getId();
                ChipGroup securityGroup = dialogBinding.cgSecurity;
                securityGroup.check(globalId);
                // Title and description are prefilled from the room, but the security and end-time
                // chips are set to fixed defaults whatever the room holds.
                dialogBinding.etRoomTittle.setText(this.fragment.room.getRoomTittle());
                dialogBinding.etRoomDescription.setText(this.fragment.room.getRoomDescription());
                Button doneButton = dialogBinding.btnDone;
                doneButton.setText(R.string.update);
                // Check the one-hour chip in the end time group
                int oneHourId = dialogBinding.chipOneHour.getId();
                ChipGroup endTimeGroup = dialogBinding.cgEndTime;
                endTimeGroup.check(oneHourId);
                // Index 0 is Any, and the room's language is not looked up, so the spinner always
                // opens on Any.
                ArrayAdapter arrayAdapter = new ArrayAdapter(this.fragment.requireContext(), android.R.layout.simple_spinner_item, languages);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                Spinner languageSpinner = dialogBinding.spinnerLanguage;
                languageSpinner.setAdapter(arrayAdapter);
                languageSpinner.setSelection(0);
                // addValueEventListener keeps delivering updates, so serverTime can change while
                // the dialog is open.
                ServerTimeListener serverTimeListener = new ServerTimeListener(dialogBinding, serverTime);
                reference.addValueEventListener(serverTimeListener);
                // Removing the listener on dismiss stops further offset updates however the dialog
                // is closed.
                dialog.setOnDismissListener(d -> reference.removeEventListener(serverTimeListener));
                dialogBinding.btnRoomColour.setOnClickListener(new MenuActionClickListener(this.fragment, 11, dialogBinding));
                securityGroup.setOnCheckedChangeListener(new SecurityChipListener(this.fragment, visibility, dialogBinding, 1));
                endTimeGroup.setOnCheckedChangeListener(new ChipCheckListener(this.fragment, serverTime, endTime, 3));
                dialogBinding.btnCancel.setOnClickListener(new DismissDialogClickListener(dialog, 1));
                doneButton.setOnClickListener(new CreateRoomClickListener(this.fragment, dialogBinding, visibility, serverTime, endTime, dialog));
                dialog.show();
                return;
            }
            default:
                // Only the room owner or the admin may delete the room; others leave it
                if (!this.fragment.selfUser.getuId().equals(this.fragment.roomId)) {
                    String selfUid = this.fragment.selfUser.getuId();
                    PreferenceStore.getInstance(this.fragment.requireContext());
                    if (!selfUid.equals(PreferenceStore.getString("admin_uid"))) {
                        this.fragment.leaveRoom();
                        return;
                    }
                }
                // Only Delete proceeds, through RoomDialogClickListener mode 1. Because the dialog
                // is not cancelable, back or an outside tap cannot dismiss it.
                new AlertDialog.Builder(this.fragment.requireContext())
                        .setTitle("Attention !").setCancelable(false).setMessage("Are you sure you want to delete this Room ?").setPositiveButton("Delete", new RoomDialogClickListener(this.fragment, 1)).setNegativeButton("Cancel", new DismissDialogListener(6)).create().show();
                return;
        }
    }
}
