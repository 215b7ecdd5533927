/*
 * Finishes a profile-photo removal. When the database write completes, it resets the fragment's
 * SelfUserBean profile to the avatar URL property, loads that image into the civProfile view with
 * Glide and shows a toast.
 */
package profile.edit;

import android.content.Context;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemovePhotoCompleteListener implements OnCompleteListener<Void> {
    public final EditProfileFragment fragment;


    public RemovePhotoCompleteListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task<Void> task) {

        // The task's outcome is not checked, so these steps run whether the write succeeded or
        // failed.
        EditProfileFragment fragment = this.fragment;
        fragment.selfUser.setProfile(System.getProperty("lannodor.avatar.url", "https://avatars.example/home/images.png"));

        Context context = fragment.requireContext();

        com.bumptech.glide.Glide.with(context).load(System.getProperty("lannodor.avatar.url", "https://avatars.example/home/images.png")).into(fragment.binding.civProfile);

        Toast.makeText(fragment.requireActivity(), "Removed Profile Photo", Toast.LENGTH_SHORT).show();
    }
}
