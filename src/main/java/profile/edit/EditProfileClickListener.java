/*
 * Handles taps on the edit-profile screen for an EditProfileFragment, with the action type given
 * at construction choosing the behavior. Type 0 either opens the image picker at once or shows a
 * photo menu whose choices go to ProfilePhotoMenuListener. Any other type shows the current
 * profile image in a dialog.
 */
package profile.edit;

import android.view.View;
import android.widget.PopupMenu;

import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

import app.prefs.AppUtils;

public final class EditProfileClickListener implements View.OnClickListener {
    public final int actionType;
    public final EditProfileFragment fragment;


    public EditProfileClickListener(EditProfileFragment fragment, int i) {
        this.actionType = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EditProfileFragment fragment = this.fragment;
        switch (this.actionType) {
            case 0: {
                // The profile equals the avatar URL system property only while no custom photo is
                // set, so there is nothing to remove and picking starts at once.
                if (fragment.selfUser.getProfile().equals(System.getProperty("lannodor.avatar.url", "https://avatars.example/home/images.png"))) {
                    fragment.pickImage();
                    return;
                }
                PopupMenu menu = new PopupMenu(fragment.requireContext(), fragment.binding.btnImageUpload);
                // Item ids 0 and 2 are the values ProfilePhotoMenuListener tests to pick or remove
                // a photo.
                menu.getMenu().add(0, 0, 0, "Upload photo");
                menu.getMenu().add(0, 2, 2, "Remove");
                menu.setOnMenuItemClickListener(new ProfilePhotoMenuListener(fragment));
                menu.show();
                return;
            }
            default: {
                AppUtils.showImageDialog(fragment.requireContext(), fragment.selfUser.getProfile());
            }
        }
    }
}
