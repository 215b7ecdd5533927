/*
 * Shows a friend's presence from a Firebase value. Online is shown as is; a value longer than 10
 * characters is parsed as a long and formatted by AppUtils.formatDateTime; a missing value shows
 * Offline.
 */
package app.chat.listeners;

import android.view.View;

import app.prefs.AppUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import java.util.Objects;

public final class PresenceListener implements ValueEventListener {
    public final PrivateChatFragment fragment;

    public PresenceListener(PrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancellation leaves the status text as it was.
     */
    @Override
    public final void onCancelled(final DatabaseError databaseError) {
    }

    @Override
    public final void onDataChange(final DataSnapshot snapshot) {
        if (snapshot.exists()) {
            if (Objects.requireNonNull(snapshot.getValue()).toString().equals("Online")) {
                fragment.binding.statusText.setText(Objects.requireNonNull(snapshot.getValue()).toString());
            } else if (snapshot.getValue().toString().length() > 10) {
                // Longer values hold the last-seen timestamp
                fragment.binding.statusText.setText(AppUtils.formatDateTime(Long.parseLong(Objects.requireNonNull(snapshot.getValue()).toString())));
            }
            // A present value of 10 characters or fewer other than Online keeps the previous text,
            // yet the label is still shown.
            fragment.binding.statusText.setVisibility(View.VISIBLE);

        } else {
            fragment.binding.statusText.setText("Offline");
            fragment.binding.statusText.setVisibility(View.VISIBLE);
        }
    }
}
