/*
 * Resolves a user lookup result. If the snapshot exists, a new user-info bottom sheet gets the
 * value as its uid and the searched friendId as its display name, and is shown in the fragment's
 * child fragment manager. Otherwise an alert titled "User not found!" with an ok button appears.
 */
package com.galbevia.lannodor_.ui.dashboard;

import android.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import app.callbacks2.DialogDismissListener2;

public final class UserLookupListener implements ValueEventListener {
    public final DashboardFragment fragment;
    public final String friendId;

    public UserLookupListener(DashboardFragment fragment, String friendId) {
        this.fragment = fragment;
        this.friendId = friendId;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            DashboardFragment.UserInfoBottomSheet bs = new DashboardFragment.UserInfoBottomSheet();
            bs.uid = Objects.requireNonNull(snapshot.getValue()).toString();
            bs.displayName = friendId;
            // getTag() is still null here because the sheet has not been added yet, so the sheet
            // is shown without a tag.
            bs.show(fragment.getChildFragmentManager(), bs.getTag());
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            builder.setTitle("User not found!")
                    .setPositiveButton("ok", new DialogDismissListener2(4));
            builder.create().show();
        }
    }

    @Override
    public final void onCancelled(DatabaseError error) {}
}
