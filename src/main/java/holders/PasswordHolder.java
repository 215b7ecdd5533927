package holders;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of dialog_room_password. Only the password field is kept; the confirm listener reads it.
 */
public final class PasswordHolder {
    public final EditText passwordInput;

    public PasswordHolder(LinearLayout root, Button doneButton, EditText passwordInput, TextView title) {
        this.passwordInput = passwordInput;
    }
}
