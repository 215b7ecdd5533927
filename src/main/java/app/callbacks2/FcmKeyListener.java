/*
 * One-shot reader of Utils/fcm/key during sign-up. It caches that value locally under "key" when
 * present, then registers the username by writing Usernames/<username> = uid. Success continues in
 * SignUpCompleteListener kind 0. If the read is cancelled, the same username write is still made,
 * but completion goes to TaskCompleteHandler with kind 2.
 */
package app.callbacks2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.SelfUserBean;

import app.call.handlers.TaskCompleteHandler;
import app.prefs.PreferenceStore;

public final class FcmKeyListener implements ValueEventListener {
    public final UsernameCheckListener parent;
    public final SelfUserBean bean;
    /**
     * Holds the same value that SignUpConfirmListener used for the Usernames lookup, passed along
     * through UsernameCheckListener, AccountCreateListener and ProfileSaveListener, so the key
     * written here is the one found free.
     */
    public final String username;

    public FcmKeyListener(UsernameCheckListener parent, SelfUserBean bean, String username) {
        this.parent = parent;
        this.bean = bean;
        this.username = username;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (bean.getGender().equals("Male") || bean.getGender().equals("Female") || bean.getGender().equals("Other")) {
            //do nothing
        }
        if (snapshot.exists() && snapshot.getValue() != null) {
            PreferenceStore.getInstance(parent.activity);
            // Stores the string form of whatever type the database returned.
            PreferenceStore.putString("key", snapshot.getValue().toString());
        }
        FirebaseDatabase.getInstance().getReference("Usernames")
                .child(username).setValue(bean.getuId())
                .addOnCompleteListener(new SignUpCompleteListener(this, 0, bean));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        FirebaseDatabase.getInstance().getReference("Usernames")
                .child(username).setValue(bean.getuId())
                .addOnCompleteListener(new TaskCompleteHandler(this, 2, bean));
    }
}
