/*
 * Completes a profile save once a Usernames lookup has been read: it either rejects the new
 * username or writes the edited fields to the user's Users node, mirrors them into the fragment's
 * SelfUserBean, stores that bean locally and leaves the screen. The name, username, gender and
 * description captured at construction are the values written, and the fragment's usernameHidden
 * and genderHidden flags decide whether username and gender are included.
 */
package profile.edit;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

import app.prefs.PreferenceStore;
import app.firebase.FirebaseRefs;

/**
 * Writes the edited profile unless a first username is being set and the observed Usernames
 * snapshot exists; that is reported as a taken username. A user who already has a username looks
 * up their own, so only a first username can be taken.
 */
public final class ProfileUpdateListener implements ValueEventListener {
    public final EditProfileFragment fragment;

    public final String gender;

    public final String description;

    public final String name;

    public final String username;


    public ProfileUpdateListener(EditProfileFragment fragment, String name, String username, String gender, String description) {
        this.fragment = fragment;
        this.name = name;
        this.username = username;
        this.gender = gender;
        this.description = description;
    }

    @Override
    public final void onCancelled(DatabaseError paramDatabaseError) {}

    @Override
    public final void onDataChange(DataSnapshot paramDataSnapshot) {
        // For example, usernameHidden true with an existing snapshot shows the taken-username
        // toast, while usernameHidden false writes even when the snapshot exists.
        if (!paramDataSnapshot.exists() || !this.fragment.usernameHidden) {
            EditProfileFragment fragment = this.fragment;
            DatabaseReference child =
                    FirebaseRefs.getReference("Users").child(fragment.selfUser.getuId());

            String name = this.name;

            // Database writes are not awaited; the toast and back navigation below follow these
            // calls, not their completion.
            child.child("name").setValue(name);

            if (fragment.usernameHidden) {
                SelfUserBean selfUserBean = fragment.selfUser;
                String username = this.username;
                selfUserBean.setUsername(username);
                // The Usernames entry maps the username to the user's uid, which is the kind of
                // existing snapshot this listener treats as taken.
                FirebaseDatabase.getInstance().getReference("Usernames")
                        .child(username).setValue(fragment.selfUser.getuId());
                child.child("username").setValue(username);
            }
            if (fragment.genderHidden) {
                SelfUserBean selfUserBean = fragment.selfUser;

                String gender = this.gender;

                selfUserBean.setGender(gender);
                child.child("gender").setValue(gender);
            }

            String description = this.description;
            child.child("description").setValue(description);
            fragment.selfUser.setName(name);
            fragment.selfUser.setDescription(description);

            // The updated bean is stored under user_self_data so the local copy matches what was
            // just written.
            PreferenceStore.getInstance(fragment.requireContext()).putObject(fragment.selfUser, "user_self_data", SelfUserBean.class);
            Toast.makeText(fragment.requireActivity(), "Profile updated successfully", Toast.LENGTH_SHORT).show();
            fragment.profileHelper.popBackStack();
            return;
        }
        Toast.makeText(this.fragment.requireContext(), "Username already exists, please choose another one", Toast.LENGTH_SHORT).show();
    }
}
