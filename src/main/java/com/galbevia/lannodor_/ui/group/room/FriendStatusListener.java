/*
 * Listens to one friend record and sets the four friend buttons in a RoomUserSheet's binding to
 * match the status it reads. RoomUserSheet creates it in onViewCreated, attaches it to that
 * sheet's FRIENDS/<self>/<other> reference and removes it in onDismiss, so each change to the
 * record while the sheet is open runs onDataChange again.
 */
package com.galbevia.lannodor_.ui.group.room;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.FriendsBean;

/**
 * Shows the friend action buttons of a {@link RoomCallFragment.RoomUserSheet} that match the
 * current friendship status.
 */
public final class FriendStatusListener implements ValueEventListener {

    /**
     * Holds the sheet whose binding is updated; the binding must already be inflated when the
     * first callback arrives, because every branch writes to it directly.
     */
    public final RoomCallFragment.RoomUserSheet sheet;

    public FriendStatusListener(RoomCallFragment.RoomUserSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot2) {
        // A missing record is treated as no friendship at all, so only the add button is shown.
        if (snapshot2.exists()) {
            FriendsBean friend = snapshot2.getValue(FriendsBean.class);

            // A record without a status returns before the switch, which leaves whichever buttons
            // were shown last.
            if (friend.getStatus() == null) return;

            // The switch has no default and matching is case-sensitive, so any other value, for
            // example "friends" in lowercase, also leaves the buttons unchanged.
            switch (friend.getStatus()) {
                case "FRIENDS" -> {
                    // show unfriend button
                    sheet.binding.btnAddFriendAccept.setVisibility(View.GONE);
                    sheet.binding.btnAddFriendCancel.setVisibility(View.GONE);
                    sheet.binding.btnAddFriend.setVisibility(View.GONE);
                    sheet.binding.btnUnfriend.setVisibility(View.VISIBLE);
                }

                case "RECEIVE" -> {
                    // show accept and cancel button
                    sheet.binding.btnAddFriendAccept.setVisibility(View.VISIBLE);
                    sheet.binding.btnAddFriendCancel.setVisibility(View.VISIBLE);
                    sheet.binding.btnAddFriend.setVisibility(View.GONE);
                    sheet.binding.btnUnfriend.setVisibility(View.GONE);
                }

                case "REQUESTED" -> {
                    // show requested/nevermind button
                    sheet.binding.btnAddFriendAccept.setVisibility(View.GONE);
                    sheet.binding.btnAddFriendCancel.setVisibility(View.VISIBLE);
                    sheet.binding.btnAddFriend.setVisibility(View.GONE);
                    sheet.binding.btnUnfriend.setVisibility(View.GONE);
                }
            }
        } else {
            // show only add friend button
            sheet.binding.btnAddFriendAccept.setVisibility(View.GONE);
            sheet.binding.btnAddFriendCancel.setVisibility(View.GONE);
            sheet.binding.btnAddFriend.setVisibility(View.VISIBLE);
            sheet.binding.btnUnfriend.setVisibility(View.GONE);
        }
    }

    /**
     * Database errors are ignored, and the buttons keep their current visibility.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
