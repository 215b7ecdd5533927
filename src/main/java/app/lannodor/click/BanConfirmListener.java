/*
 * Runs when the Ban button of the confirmation dialog is pressed. It writes the string "ban" under
 * Users/<uId>/ban in Firebase Realtime Database for the user at position, then hands the result to
 * BanCompleteListener with the same adapter and position.
 */
package app.lannodor.click;

import android.content.DialogInterface;

import com.google.firebase.database.FirebaseDatabase;

public final class BanConfirmListener implements DialogInterface.OnClickListener {

    public final TopPikAdapter adapter;
    public final int position;

    public BanConfirmListener(TopPikAdapter topPikAdapter, int pos) {
        adapter = topPikAdapter;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final var adapter = this.adapter;
        FirebaseDatabase
                .getInstance()
                .getReference("Users")
                .child(adapter.users.get(position).getuId())
                .child("ban")
                .setValue("ban")
                .addOnCompleteListener(new BanCompleteListener(adapter, position));
    }
}
