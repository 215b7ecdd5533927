/*
 * Checks whether a username is taken. If Usernames/<username> does not exist, it creates a
 * Firebase email/password account from the form and continues in AccountCreateListener; otherwise
 * it shows a toast saying the name exists. The listener also serves as the shared context that
 * later callbacks use to reach the SignUpActivity. Cancelled reads are ignored.
 */
package app.callbacks2;

import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.prelogin.SignUpActivity;

public final class UsernameCheckListener implements ValueEventListener {
    public final SignUpActivity activity;
    public final String email;
    public final String password;

    public UsernameCheckListener(SignUpActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        if (!snapshot.exists()) {
            activity.auth = FirebaseAuth.getInstance();
            // Credentials come from the form's email and password fields, not from this listener's
            // fields; those are forwarded to AccountCreateListener as its gender and password
            // arguments.
            activity.auth.createUserWithEmailAndPassword(((EditText)activity.binding.emailField).getText().toString().trim(), ((EditText)activity.binding.passwordField).getText().toString().trim())
                    .addOnCompleteListener(new AccountCreateListener(this, email, password));
        } else {
            Toast.makeText(activity, "Username already exists, please choose another one", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
