/*
 * Checks the password typed into a join dialog against the room's stored password. On a match it
 * hands RoomEnterListener to AppUtils.applyIfPresent with the fragment's progressHelper, then
 * dismisses the dialog.
 */
package app.room;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import holders.PasswordHolder;
import app.prefs.AppUtils;

import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.ui.group.RoomFragment;

public final class PasswordConfirmListener implements View.OnClickListener {
    public final RoomFragment fragment;
    public final PasswordHolder passwordHolder;
    public final Room_Model room;
    public final Dialog dialog;

    public PasswordConfirmListener(RoomFragment fragment, PasswordHolder passwordHolder, Room_Model room, Dialog dialog) {
        this.fragment = fragment;
        this.passwordHolder = passwordHolder;
        this.room = room;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        RoomFragment f = fragment;
        PasswordHolder holder = passwordHolder;
        // Requiring exactly six trimmed characters keeps wrong-length input away from the parse
        // and comparison below.
        if (((EditText) holder.passwordInput).getText().toString().trim().length() != 6) {
            ((EditText) holder.passwordInput).setError("6 digit password required");
            return;
        }
        // The value is parsed to a long, the same way CreateRoomClickListener stored it, so
        // "012345" equals a stored 12345.
        long enteredPassword = Long.parseLong(((EditText) holder.passwordInput).getText().toString().trim());
        Room_Model r = room;
        if (enteredPassword == r.getPassword()) {
            AppUtils.applyIfPresent(f.progressHelper, new RoomEnterListener(r));
            // The dialog stays open after a wrong password so the user can try again.
            dialog.dismiss();
            return;
        }
        ((EditText) holder.passwordInput).setError("Wrong password");
    }
}
