package profile.edit;

import android.app.AlertDialog;
import android.view.View;

import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

import app.room.listeners.ConfirmDialogClickListener;

/**
 * Save button of the edit-profile screen. A first username must be entered; it is looked up in
 * lower case. After the user confirms, ConfirmDialogClickListener checks Usernames and
 * ProfileUpdateListener writes the profile.
 */
public final class SaveProfileClickListener implements View.OnClickListener {
    public final EditProfileFragment fragment;

    public SaveProfileClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EditProfileFragment fragment = this.fragment;
        String name = fragment.binding.etName.getText().toString().trim();
        String description = fragment.binding.etDescription.getText().toString().trim();
        String username = fragment.selfUser.getUsername();
        if (fragment.usernameHidden) {
            username = fragment.binding.etUserName.getText().toString().trim().toLowerCase();
            if (username.isEmpty()) {
                fragment.binding.etUserName.setError("username required");
                return;
            }
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle("Save")
                .setMessage("Are you sure you want to Save?")
                .setCancelable(false)
                .setPositiveButton("Yes", new ConfirmDialogClickListener(fragment, username, name, description))
                .setNegativeButton("No", null)
                .show();
    }
}
