package com.galbevia.lannodor_.ui.settings.profile;

import android.app.ProgressDialog;

import com.android.volley.Response;

import app.firebase.FirebaseRefs;

/**
 * Success side of the profile photo upload: the endpoint answers with the image address, which is
 * written to Users/<uid>/profile; UploadCompleteListener then shows it and closes the dialog.
 */
public final class ProfileUploadListener implements Response.Listener<String> {
    public final EditProfileFragment fragment;
    public final ProgressDialog dialog;

    public ProfileUploadListener(EditProfileFragment fragment, int kind, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String imageUrl) {
        FirebaseRefs.getReference("Users").child(fragment.selfUser.getuId()).child("profile")
                .setValue(imageUrl.trim())
                .addOnCompleteListener(new UploadCompleteListener(dialog, fragment, imageUrl));
    }
}
