/*
 * Keeps the four friend-action buttons of a user-info bottom sheet in step with one stored friend
 * relation, one update at a time. A missing record shows only add, FRIENDS shows only unfriend,
 * REQUESTED shows only cancel, and RECEIVE shows accept and cancel. Read errors are ignored, so
 * the buttons keep their last state.
 */
package com.galbevia.lannodor_.ui.dashboard;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.FriendsBean;

public final class DashboardStatusListener implements ValueEventListener {
    public final DashboardFragment.UserInfoBottomSheet sheet;

    public DashboardStatusListener(DashboardFragment.UserInfoBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // No relation stored yet: only offer to add the user
        if (!snapshot.exists()) {
            sheet.binding.btnAddFriendAccept.setVisibility(View.GONE);
            sheet.binding.btnAddFriendCancel.setVisibility(View.GONE);
            sheet.binding.btnAddFriend.setVisibility(View.VISIBLE);
            sheet.binding.btnUnfriend.setVisibility(View.GONE);
            return;
        }

        FriendsBean friendStatus = snapshot.getValue(FriendsBean.class);
        // A record whose status is null returns early, leaving the buttons exactly as the previous
        // update set them.
        if (friendStatus.getStatus() == null) return;

        // String switch cases compare with equals, so they are case-sensitive. Any status other
        // than these three, such as "friends" in lower case, matches no branch and also leaves
        // visibility unchanged.
        switch (friendStatus.getStatus()) {
            case "FRIENDS" -> {
                sheet.binding.btnAddFriendAccept.setVisibility(View.GONE);
                sheet.binding.btnAddFriendCancel.setVisibility(View.GONE);
                sheet.binding.btnAddFriend.setVisibility(View.GONE);
                sheet.binding.btnUnfriend.setVisibility(View.VISIBLE);
            }
            case "REQUESTED" -> {
                sheet.binding.btnAddFriendAccept.setVisibility(View.GONE);
                sheet.binding.btnAddFriendCancel.setVisibility(View.VISIBLE);
                sheet.binding.btnAddFriend.setVisibility(View.GONE);
                sheet.binding.btnUnfriend.setVisibility(View.GONE);
            }
            case "RECEIVE" -> {
                sheet.binding.btnAddFriendAccept.setVisibility(View.VISIBLE);
                sheet.binding.btnAddFriendCancel.setVisibility(View.VISIBLE);
                sheet.binding.btnAddFriend.setVisibility(View.GONE);
                sheet.binding.btnUnfriend.setVisibility(View.GONE);
            }
        }
    }

    @Override public final void onCancelled(DatabaseError error) {}
}
