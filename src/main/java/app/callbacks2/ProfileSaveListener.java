/*
 * Runs after the new user's profile write succeeds. It adds the trimmed description from the
 * sign-up form to the bean, then reads Utils/fcm/key once and passes the bean and username to
 * FcmKeyListener. The description reaches only the in-memory bean, which SignUpCompleteListener
 * later caches, not the Users record already written.
 */
package app.callbacks2;

import android.widget.EditText;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.prelogin.SignUpActivity;

public final class ProfileSaveListener implements OnSuccessListener<Void> {
    public final UsernameCheckListener listener;
    public final SelfUserBean bean;
    public final String username;

    public ProfileSaveListener(UsernameCheckListener listener, SelfUserBean bean, String username) {
        this.listener = listener;
        this.bean = bean;
        this.username = username;
    }

    @Override
    public void onSuccess(Void unused) {
        SignUpActivity activity = listener.activity;
        bean.setDescription((((EditText)activity.binding.descriptionField).getText().toString().trim()));
        FirebaseDatabase.getInstance().getReference().child("Utils")
                .child("fcm").child("key")
                .addListenerForSingleValueEvent(new FcmKeyListener(listener, bean, username));
    }
}
