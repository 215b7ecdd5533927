/*
 * Completion handler for Firebase email/password account creation during sign-up. On success it
 * builds a SelfUserBean from the sign-up form fields with zeroed counters, writes it to
 * Users/<uid>, and hands off to ProfileSaveListener, which continues with the description and
 * username registration. On failure it only shows the task's exception message. Form fields are
 * read from the SignUpActivity held by the parent UsernameCheckListener, so that activity's
 * binding must still exist when the task completes.
 */
package app.callbacks2;

import android.widget.EditText;
import android.widget.Toast;

import app.prefs.PreferenceStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.prelogin.SignUpActivity;

import java.util.Objects;

public final class AccountCreateListener implements OnCompleteListener {
    public final UsernameCheckListener listener;
    public final String gender;
    public final String password;

    public AccountCreateListener(UsernameCheckListener listener, String gender, String password) {
        this.listener = listener;
        this.gender = gender;
        this.password = password;
    }

    @Override
    public void onComplete(Task task) {
        SignUpActivity activity = listener.activity;
        if (task.isSuccessful()) {
            // requireNonNull throws if the auth result carries no user; the same uid is read again
            // below for setuId and for the database path.
            String uid = Objects.requireNonNull(((AuthResult) task.getResult()).getUser()).getUid();
            SelfUserBean bean = new SelfUserBean();
            bean.setCoins(0);
            bean.setEmail(((EditText)activity.binding.emailField).getText().toString().trim());
            bean.setName(((EditText)activity.binding.nameField).getText().toString().trim());
            bean.setOpentalks(0);
            bean.setUsername(((EditText)activity.binding.usernameField).getText().toString().trim());
            bean.setGender(gender);
            // Profile image URL comes from the lannodor.image.url system property, falling back to
            // a built-in default.
            bean.setProfile(System.getProperty("lannodor.image.url", "https://images.example/home/images.png"));
            bean.setRating(0);
            bean.setRatingDown(0);
            bean.setVerified(false);
            bean.setTalkingmin(0);
            bean.setuId(((AuthResult) task.getResult()).getUser().getUid());
            PreferenceStore.getInstance(activity);
            // Token is read from local preferences under firebase_token rather than fetched here.
            bean.setToken(PreferenceStore.getString("firebase_token"));
            FirebaseDatabase.getInstance().getReference().child("Users").child(((AuthResult) task.getResult()).getUser().getUid())
                    .setValue(bean)
                    .addOnSuccessListener(new ProfileSaveListener(listener, bean, password));
        } else {
            // getException() is queried only on this failure branch.
            Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
