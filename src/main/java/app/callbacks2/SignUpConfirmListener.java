/*
 * Dialog confirmation that starts sign-up by reading Usernames/<username> once and handing the
 * result to UsernameCheckListener; the pressed button is ignored.
 */
package app.callbacks2;

import android.content.DialogInterface;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.prelogin.SignUpActivity;

public final class SignUpConfirmListener implements DialogInterface.OnClickListener {
    public final SignUpActivity activity;
    public final String username;
    public final String password;

    public SignUpConfirmListener(SignUpActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        DatabaseReference databaseref = FirebaseDatabase.getInstance().getReference("Usernames");
        // Password is passed second and username third; UsernameCheckListener stores them as email
        // and password, and that third value later becomes the Usernames key.
        databaseref.child(username)
                .addListenerForSingleValueEvent(new UsernameCheckListener(activity, password, username));
    }
}
