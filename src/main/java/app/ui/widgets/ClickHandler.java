package app.ui.widgets;

import android.app.AlertDialog;
import android.view.View;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

import app.call.handlers.DialogDismissListener;
import app.callbacks.MultiActionClickListener;
import app.callbacks2.DialogDismissListener2;
import app.listeners.DialogActionClickListener;
import app.room.listeners.ConfirmDialogClickListener;

/**
 * Buttons of three call screens, by kind. 4: the friend video call's mic button flips isRinging,
 * sends toggleAudio with the new state to the call page and shows the matching icon. 5: the end
 * button of the in-app friend video call asks before disconnecting; "Yes" ends the call through
 * DialogActionClickListener kind 3. 6: the same for the invite call screen, through
 * MultiActionClickListener kind 3. 17: the edit-profile save button; a first username must be
 * entered and is looked up in lower case. After the user confirms, ConfirmDialogClickListener
 * checks Usernames and ProfileUpdateListener writes the profile.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 4) {
            IncomingVideoActivity videoActivity = (IncomingVideoActivity) target;
            videoActivity.isRinging = !videoActivity.isRinging;
            videoActivity.runJavascript("javascript:toggleAudio(\"" + videoActivity.isRinging + "\")");
            videoActivity.binding.primaryButton.setImageResource(videoActivity.isRinging ? R.drawable.ic_mic_on : R.drawable.ic_mic_off);
            return;
        }
        if (kind == 5) {
            IncomingVideoCallFragment fragment = (IncomingVideoCallFragment) target;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getContext());
            alertDialog.setMessage("Are you sure you want to disconnect the call?")
                    .setPositiveButton("Yes", new DialogActionClickListener(3, fragment))
                    .setNegativeButton("No", new DialogDismissListener(0));
            fragment.alertDialog = alertDialog.create();
            if (fragment.alertDialog != null && !fragment.alertDialog.isShowing()) {
                fragment.alertDialog.show();
            }
            return;
        }
        if (kind == 17) {
            EditProfileFragment fragment = (EditProfileFragment) target;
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
            return;
        }
        InviteAudioCallActivity activity = (InviteAudioCallActivity) target;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage("Are you sure you want to disconnect the call?")
                .setPositiveButton("Yes", new MultiActionClickListener(3, activity))
                .setNegativeButton("No", new DialogDismissListener2(1));
        // Stored on the activity so endCall can dismiss it.
        activity.dialog = alertDialog.create();
        if (activity.dialog != null && !activity.dialog.isShowing()) {
            activity.dialog.show();
        }
    }
}
