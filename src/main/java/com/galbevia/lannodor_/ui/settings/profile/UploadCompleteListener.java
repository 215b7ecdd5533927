package com.galbevia.lannodor_.ui.settings.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs when an upload task completes. It stores the trimmed URL on the fragment's user, shows the
 * image, then closes the dialog.
 */
public final class UploadCompleteListener implements OnCompleteListener<Void> {
    public final EditProfileFragment fragment;
    public final String imageUrl;
    public final ProgressDialog dialog;

    public UploadCompleteListener(ProgressDialog dialog, EditProfileFragment fragment,
                                  String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The same trimmed URL is used for the stored value and the image load, so the two match.
        // Only the in-memory bean is updated here.
        fragment.selfUser.setProfile(imageUrl.trim());
        Context context = fragment.requireContext();
        Glide.with(context)
                .load(imageUrl.trim())
                .into(fragment.binding.civProfile);
        Toast.makeText(fragment.requireActivity(), "Updated Profile Photo", Toast.LENGTH_SHORT).show();
        // This comes last. If the fragment is detached, requireContext throws before this line
        // runs.
        dialog.dismiss();
    }
}
