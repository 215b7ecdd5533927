/*
 * Validates the create-room form in a fixed order and stops at the first problem: title,
 * description, security option, start time, end time, end not before start, then a six-character
 * password for password rooms. The security option and the times are read from one-element arrays,
 * where an empty string or zero means nothing has been chosen. Only when every check passes does
 * it build a Room_Model and write it to Rooms under the host's own uid.
 */
package app.room.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.databinding.DialogCreateRoomBinding;

import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.firebase.FirebaseRefs;

/**
 * Create button of the room dialog: validates the input and saves the room
 * under the host's id.
 */
public final class CreateRoomClickListener implements View.OnClickListener {

    public final RoomCallFragment          fragment;
    public final DialogCreateRoomBinding   binding;
    public final String[]                  securityOptions;
    public final long[]                    startTimes;
    public final long[] endTimes;
    public final Dialog                    dialog;

    public CreateRoomClickListener(RoomCallFragment fragment, DialogCreateRoomBinding binding, String[] securityOptions, long[]                    startTimes, long[] endTimes, Dialog dialog) {
        this.fragment        = fragment;
        this.binding         = binding;
        this.securityOptions = securityOptions;
        this.startTimes      = startTimes;
        this.endTimes        = endTimes;
        this.dialog          = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trims, turns any run of nine or more whitespace characters into exactly nine spaces,
        // then trims again. For example, "Hi" followed by twelve spaces and "there" keeps nine
        // spaces between the words, while a run of eight spaces is left as it is.
        String title = binding.etRoomTittle.getText().toString().trim().replaceAll("\\s{9,}", "         ").trim();
        EditText descriptionInput = binding.etRoomDescription;
        String description = descriptionInput.getText().toString().trim().replaceAll("\\s{9,}", "         ").trim();
        if (title.length() < 1) {
            binding.etRoomTittle.setError("Required");
        } else if (description.length() < 1) {
            descriptionInput.setError("Required");
        } else if (securityOptions[0].length() < 1) {
            Toast.makeText(fragment.requireContext(), "Please select a security option", Toast.LENGTH_SHORT).show();
        } else {
            long startTime = startTimes[0];
            if (startTime == 0L) {
                Toast.makeText(fragment.requireContext(), "Please select start time", Toast.LENGTH_SHORT).show();
            } else {
                long endTime = endTimes[0];
                // An end time equal to the start time passes, because only end < start is
                // rejected.
                if (endTime == 0L) {
                    Toast.makeText(fragment.requireContext(), "Please select end time", Toast.LENGTH_SHORT).show();
                } else if (endTime < startTime) {
                    Toast.makeText(fragment.requireContext(), "End time cannot grater than start time", Toast.LENGTH_SHORT).show();
                } else {
                    boolean passwordProtected = securityOptions[0].equals("PRIVATE_PASSWORD");
                    EditText passwordInput = binding.etRoomPassword;
                    // Only password rooms need this field; other security options ignore whatever
                    // it holds.
                    if (passwordProtected && passwordInput.length() != 6) {
                        passwordInput.setError("6 digit password required");
                    } else {
                        Room_Model model = new Room_Model();
                        model.setRoomTittle(title);
                        model.setRoomDescription(description);
                        model.setCardColour(fragment.pendingCount);
                        model.setVisibility(securityOptions[0]);
                        model.setStartTime(startTimes[0]);
                        model.setEndTime(endTimes[0]);
                        // The room id is the host's uid. RoomUsersListener relies on this when it
                        // compares selfUser's uid with roomId to tell the host from guests.
                        model.setRoomId(fragment.selfUser.getuId());
                        model.setLanguage(binding.spinnerLanguage.getSelectedItem().toString());
                        model.setHost(fragment.selfUser.getUsername());
                        // Repeats the validation condition, so a password is stored only for
                        // password rooms and other rooms have none set.
                        if (securityOptions[0].equals("PRIVATE_PASSWORD") && passwordInput.length() == 6) {
                            model.setPassword(Long.parseLong(passwordInput.getText().toString().trim()));
                        }
                        // setValue replaces any room already stored under this uid, so a host has
                        // at most one room. On success, RoomSuccessHandler type 1 shows a toast
                        // and closes the dialog; no listener is attached for a failed write.
                        FirebaseRefs.getReference("Rooms").child(fragment.selfUser.getuId()).setValue(model)
                                .addOnSuccessListener(new RoomSuccessHandler(fragment, dialog, 1));
                    }
                }
            }
        }
    }
}
