/*
 * Checks the create-room dialog's inputs and, if they all pass, writes a Room_Model for the
 * current user to the database. RoomCreatedListener handles a successful write. Other listeners
 * fill shared state that this class reads: single-element arrays for the security option and the
 * start and end times, and fragment.pendingCount for the card colour. The checks run in a fixed
 * order and stop at the first failure, so only one error is shown per click.
 */
package app.room;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.databinding.DialogCreateRoomBinding;
import app.firebase.FirebaseRefs;

import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.ui.group.RoomFragment;

public final class CreateRoomClickListener implements View.OnClickListener {
    public final RoomFragment fragment;
    public final DialogCreateRoomBinding binding;
    public final String[] securityOption;
    public final long[] startTime;
    public final long[] endTime;
    public final Dialog dialog;

    public CreateRoomClickListener(RoomFragment fragment, DialogCreateRoomBinding binding, String[] securityOption, long[] startTime, long[] endTime, Dialog dialog) {
        this.fragment = fragment;
        this.binding = binding;
        this.securityOption = securityOption;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final RoomFragment f = fragment;
        // Unverified users get only a toast, and nothing is validated or written.
        if (f.selfUser.isVerified()) {
            DialogCreateRoomBinding binding = this.binding;
            // Trims the text, then turns any run of nine or more whitespace characters into
            // exactly nine spaces. For example, "a" followed by 12 spaces and then "b" becomes "a"
            // followed by nine spaces and then "b".
            final String roomTittle = binding.etRoomTittle.getText().toString().trim().replaceAll("\\s{9,}", "         ").trim();
            final String roomDescription = binding.etRoomDescription.getText().toString().trim().replaceAll("\\s{9,}", "         ").trim();
            if (roomTittle.length() < 1) {
                binding.etRoomTittle.setError("Required");
            } else if (roomDescription.length() < 1) {
                binding.etRoomDescription.setError("Required");
            } else if (securityOption[0].length() < 1) {
                Toast.makeText(f.requireContext(), "Please select a security option", Toast.LENGTH_SHORT).show();
            } else if (startTime[0] == 0) {
                Toast.makeText(f.requireContext(), "Please select start time", Toast.LENGTH_SHORT).show();
            } else if (endTime[0] == 0) {
                Toast.makeText(f.requireContext(), "Please select end time", Toast.LENGTH_SHORT).show();
            } else if (endTime[0] < startTime[0]) {
                Toast.makeText(f.requireContext(), "End time cannot grater than start time", Toast.LENGTH_SHORT).show();
            } else {
                boolean isPasswordRoom = securityOption[0].equals("PRIVATE_PASSWORD");
                EditText passwordEditText = binding.etRoomPassword;
                // The six-character rule applies only to password rooms; EditText.length() counts
                // the characters in the field as typed, without trimming.
                if (!isPasswordRoom || passwordEditText.length() == 6) {
                    Room_Model roomModel = new Room_Model();
                    roomModel.setRoomTittle(roomTittle);
                    roomModel.setRoomDescription(roomDescription);
                    roomModel.setVisibility(securityOption[0]);
                    roomModel.setCardColour(f.pendingCount);
                    roomModel.setStartTime(startTime[0]);
                    roomModel.setEndTime(endTime[0]);
                    // The room id is the creator's uid, so each user has one room slot.
                    roomModel.setRoomId(f.selfUser.getuId());
                    roomModel.setLanguage(binding.spinnerLanguage.getSelectedItem().toString());
                    roomModel.setHost(f.selfUser.getUsername());
                    // This branch is reached only for password rooms that already passed the
                    // length check above.
                    if (securityOption[0].equals("PRIVATE_PASSWORD") && passwordEditText.length() == 6) {
                        // The password is stored as a long, so leading zeros are lost: "012345" is
                        // saved as 12345. PasswordConfirmListener parses the same way, so that
                        // entry still matches. Parsing throws if the six characters are not
                        // digits.
                        roomModel.setPassword(Long.parseLong(passwordEditText.getText().toString().trim()));
                    }
                    // setValue overwrites whatever is already stored at Rooms/<uid>. Only success
                    // is listened for, so a failed write leaves the dialog open without a message.
                    FirebaseRefs.reference("Rooms").child(f.selfUser.getuId())
                        .setValue(roomModel)
                        .addOnSuccessListener(new RoomCreatedListener(f, binding, dialog));
                } else {
                    passwordEditText.setError("6 digit password required");
                }
            }
        } else {
            Toast.makeText(f.activity, "Account verification required to create room, contact admin to verify your account ", Toast.LENGTH_SHORT).show();
        }
    }
}
