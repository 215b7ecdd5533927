/*
 * Shows the friend's presence in the call chat header from a Firebase value. "Online" is shown as
 * is, a value longer than ten characters is parsed as a long and formatted with
 * AppUtils.formatDateTime, and a missing node shows "Offline". The status view is made visible in
 * every case.
 */
package app.chat.listeners;

import android.view.View;

import app.prefs.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

import java.util.Objects;

public final class OnlineStatusListener implements ValueEventListener {
    public final CallChatActivity activity;

    public OnlineStatusListener(CallChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(final DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // requireNonNull throws NullPointerException if the node exists but its value is null.
            if (Objects.requireNonNull(dataSnapshot.getValue()).toString().equals("Online")) {
                activity.binding.tvStatus.setText(Objects.requireNonNull(dataSnapshot.getValue()).toString());
            } else {
                // Values longer than ten characters are parsed as a timestamp
                if (dataSnapshot.getValue().toString().length() > 10) {
                    // A value longer than ten characters that is not a valid long makes parseLong
                    // throw NumberFormatException.
                    activity.binding.tvStatus.setText(AppUtils.formatDateTime(Long.parseLong(Objects.requireNonNull(dataSnapshot.getValue()).toString())));
                }
            }
            // A value of ten characters or fewer other than "Online", such as "Away", keeps the
            // previous text, but the view is still made visible.
            activity.binding.tvStatus.setVisibility(View.VISIBLE);
        } else {
            activity.binding.tvStatus.setText("Offline");
            activity.binding.tvStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancelled(final DatabaseError databaseError) {
    }
}
