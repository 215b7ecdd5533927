/*
 * Fills a user-info bottom sheet's avatar from one database value. When the snapshot exists, its
 * value is stored as both the sheet's userStatus and profile and is then loaded by Glide into the
 * profile image view. A missing snapshot or a cancelled read changes nothing.
 */
package com.galbevia.lannodor_.ui.dashboard;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

public final class AvatarListener implements ValueEventListener {
    public final DashboardFragment.UserInfoBottomSheet sheet;

    public AvatarListener(DashboardFragment.UserInfoBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            sheet.userStatus = Objects.requireNonNull(snapshot.getValue()).toString();
            sheet.profile = sheet.userStatus;

            // requireContext() throws if the sheet is no longer attached when an update arrives.
            Context ctx = sheet.requireContext();
            Glide.with(ctx)
                    .load(sheet.userStatus)
                    .into(sheet.binding.ivInviteUserProfile);
        }
    }

    @Override public final void onCancelled(DatabaseError error) {}
}
