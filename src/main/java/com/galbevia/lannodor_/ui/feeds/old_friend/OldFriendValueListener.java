/*
 * Fills one row of the old-friends list once a Firebase read of that friend's name comes back, and
 * wires the row's buttons. The adapter creates one instance per bind, passing the holder and the
 * row position at that moment. Both callbacks first compare that stored position with the holder's
 * current adapter position, so a late result for a holder that now shows another row is dropped. A
 * found name shows both buttons with listeners that receive the snapshot; a missing user gets a
 * placeholder text and only the remove button.
 */
package com.galbevia.lannodor_.ui.feeds.old_friend;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import app.lannodor.click.ActionClickListener;
import app.lannodor.click.MultiClickListener;
import friends.notifications.OldFriendClickListener;

public final class OldFriendValueListener  implements ValueEventListener {
    public final OldFriendsAdapter adapter;
    public final OldFriendsAdapter.OldFriendViewHolder holder;
    public final int position;



    /**
     * On a read error the row is cleared, so it does not keep whatever it showed before.
     */
    @Override
    public final void onCancelled(DatabaseError databaseError) {
        // Skips the clear when the holder was rebound to another row, so that row's content is not
        // wiped.
        if (this.holder.getAdapterPosition() != this.position) {
            return;
        }
        this.holder.usernameText.setText("");
        this.holder.addButton.setVisibility(View.GONE);
        this.holder.removeButton.setVisibility(View.GONE);
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        // Example: bound at position 3, then recycled to show position 7 before the read returns;
        // getAdapterPosition() is 7, so the result for 3 is ignored.
        if (this.holder.getAdapterPosition() != this.position) {
            return;
        }
        if (dataSnapshot.exists()) {
            this.holder.addButton.setVisibility(View.VISIBLE);
            this.holder.removeButton.setVisibility(View.VISIBLE);

            TextView textView = this.holder.usernameText;
            Object value = dataSnapshot.getValue();
            // Throws NullPointerException instead of letting toString fail further down, should an
            // existing snapshot still yield no value.
            Objects.requireNonNull(value);
            textView.setText(value.toString());

            TextView textView2 = this.holder.addButton;
            // The add button's listener gets this row's position, the constant 1, this listener
            // (and so its adapter and holder) and the snapshot.
            textView2.setOnClickListener(new MultiClickListener(this.position, 1, this,dataSnapshot));

            this.holder.removeButton.setOnClickListener(new OldFriendClickListener(this,dataSnapshot,position));
        } else {
            // For a missing user, the add button is hidden and the remove button gets a listener
            // that is not given any snapshot.
            this.holder.usernameText.setText("User not found(not install new version)");
            this.holder.removeButton.setVisibility(View.VISIBLE);
            this.holder.addButton.setVisibility(View.GONE);
            this.holder.removeButton.setOnClickListener(new ActionClickListener(position, 1, this));
        }
    }

    /**
     * i is the row position at bind time, which the callbacks later compare with the holder's live
     * position.
     */
    public OldFriendValueListener(OldFriendsAdapter adapter, OldFriendsAdapter.OldFriendViewHolder holder, int i) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = i;
    }
}
