package com.galbevia.lannodor_.ui.settings.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs when an upload task completes. It closes the dialog, then on success stores the trimmed URL
 * on the fragment's user and shows the image.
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
        // This comes first, so the dialog is closed even if the fragment is detached.
        dialog.dismiss();
        Context context = fragment.getContext();
        if (!task.isSuccessful()) {
            if (context != null) {
                Toast.makeText(context, "Could not update profile photo", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The same trimmed URL is used for the stored value and the image load, so the two match.
        // Only the in-memory bean is updated here.
        fragment.selfUser.setProfile(imageUrl.trim());
        if (context == null) {
            return;
        }
        Glide.with(context)
                .load(imageUrl.trim())
                .into(fragment.binding.civProfile);
        Toast.makeText(context, "Updated Profile Photo", Toast.LENGTH_SHORT).show();
    }
}
