/*
 * Loads the signed-in user's Users record after login. It fills in a default description when none
 * is set, replaces the token with the locally stored messaging token, and caches the bean under
 * user_self_data. It then writes that token back to Users/<uid>/token and opens MainActivity once
 * the write completes, whether or not it succeeded. A missing record shows an error toast and
 * leaves the user on the login screen.
 */
package app.callbacks2;

import android.content.Intent;
import android.widget.Toast;

import app.prefs.PreferenceStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;

public final class SaveUserDataListener implements ValueEventListener {
    public final LoginActivity activity;

    public SaveUserDataListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            SelfUserBean userBean = snapshot.getValue(SelfUserBean.class);
            if (userBean.getDescription() == null) {
                userBean.setDescription("Hey! I am using opentalk");
            }
            PreferenceStore.getInstance(activity);
            userBean.setToken(PreferenceStore.getString("firebase_token"));
            PreferenceStore.getInstance(activity);
            PreferenceStore.putObject(userBean, "user_self_data", SelfUserBean.class);
            // Requires activity.auth to be set and signed in, because getCurrentUser() is
            // dereferenced directly.
            FirebaseDatabase.getInstance().getReference()
                    .child("Users")
                    .child(activity.auth.getCurrentUser().getUid())
                    .child("token")
                    .setValue(userBean.getToken())
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // Runs on either outcome of the token write.
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.finishAffinity();
                        }
                    });
        } else {
            Toast.makeText(activity, "Error Loading User Data Contact help@support.example", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
