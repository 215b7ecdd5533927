package profile.edit;

import android.content.Context;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

import app.task.listeners.CompleteListener;
import app.task.listeners.Task;

public final class RemovePhotoCompleteListener implements CompleteListener<Void> {
    public final EditProfileFragment fragment;


    public RemovePhotoCompleteListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task<Void> task) {

        // Runs whether the write succeeded or failed, because the task result is never checked.
        EditProfileFragment fragment = this.fragment;
        fragment.selfUser.setProfile("https://avatars.example/home/images.png");

        Context context = fragment.N();

        // The image view is reloaded from the placeholder URL so the screen matches the reset
        // profile.
        com.bumptech.glide.Glide.getRetriever(context).get(context).load("https://avatars.example/home/images.png").into(fragment.binding.profileImage);

        Toast.makeText(fragment.M(), "Removed Profile Photo", 0).show();
    }
}
