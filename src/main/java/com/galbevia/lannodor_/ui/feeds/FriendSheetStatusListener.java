/*
 * Switches the action buttons of a friend bottom sheet each time the own-side relation record
 * changes. No record leaves only the add button visible. FRIENDS shows unfriend, REQUESTED shows
 * cancel, and RECEIVE shows accept together with cancel. A cancelled read is ignored, so the last
 * state stays on screen.
 */
package com.galbevia.lannodor_.ui.feeds;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.FriendsBean;

public final class FriendSheetStatusListener implements ValueEventListener {
    public final FeedsFragment.FriendSheet sheet;

    public FriendSheetStatusListener(FeedsFragment.FriendSheet sheet) {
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
        // A null status ends the callback without touching visibility, so the arrangement from the
        // previous update remains.
        if (friendStatus.getStatus() == null) return;

        // The string switch matches case-sensitively with equals. A status outside these three
        // values, for example "Friends", falls through every case and changes nothing.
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
            // RECEIVE is the only status in which two buttons are visible at once.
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
