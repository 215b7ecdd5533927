/*
 * Acts on the chosen photo menu item. Id 0 opens the picker, id 1 launches the crop launcher with
 * the GIF MIME type, and id 2 resets the Users/<uid>/profile node to the avatar URL property, with
 * RemovePhotoCompleteListener updating the screen once that write finishes.
 */
package profile.edit;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

import app.firebase.FirebaseRefs;

public final class ProfilePhotoMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final EditProfileFragment fragment;


    public ProfilePhotoMenuListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        EditProfileFragment fragment = this.fragment;
        int id = it.getItemId();

        if (id == 0) {
            fragment.pickImage();
        }
        if (id == 1) {
            fragment.cropLauncher.launch("image/gif");
        }
        if (id == 2) {
            FirebaseRefs.getReference("Users").child(fragment.selfUser.getuId())
                    .child("profile").setValue(System.getProperty("lannodor.avatar.url", "https://avatars.example/home/images.png"))
                    .addOnCompleteListener(new RemovePhotoCompleteListener(fragment));
        }
        // Returning false leaves the menu click marked as not consumed.
        return false;
    }
}
