/*
 * Handles the result of a Firebase lookup of a username. When the snapshot holds data, its value
 * becomes the uid of a DashboardFragment.UserInfoBottomSheet labelled with that username.
 * Otherwise an alert titled "User not found!" is shown. The WebViewFragment supplies the child
 * fragment manager and the context.
 */
package com.galbevia.lannodor_.ui.web;

import android.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;

import java.util.Objects;

import app.call.handlers.DialogDismissListener;

public final class UserExistsListener implements ValueEventListener {
    public final WebViewFragment fragment;
    public final String username;

    public UserExistsListener(WebViewFragment fragment, String username) {
        this.fragment = fragment;
        this.username = username;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            DashboardFragment.UserInfoBottomSheet userInfoBottomSheet =
                    new DashboardFragment.UserInfoBottomSheet();
            // exists() is true only for a snapshot that has a value, so requireNonNull does not
            // throw here. toString turns a stored string or number into the uid text.
            userInfoBottomSheet.uid = Objects.requireNonNull(snapshot.getValue()).toString();
            userInfoBottomSheet.displayName = username;
            // getTag() on a sheet that has not yet been added returns null, so the sheet is shown
            // without a tag.
            userInfoBottomSheet.show(fragment.getChildFragmentManager(), userInfoBottomSheet.getTag());
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            DialogDismissListener dialogClickListener = new DialogDismissListener(8);
            builder.setTitle("User not found!").setPositiveButton("ok", dialogClickListener);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * A cancelled read leaves the screen unchanged.
     */
    @Override
    public void onCancelled(DatabaseError error) {

    }
}
