/*
 * Shows the friend's presence in the activity's status view from a database value. The value is
 * shown as the literal Online, as a time formatted by AppUtils.formatDateTime, or as Offline when
 * the value is absent.
 */
package app.chat.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

import java.util.Objects;

import app.prefs.AppUtils;

public final class OnlineStatusListener2 implements ValueEventListener {

    private final PrivateChatActivity activity;

    // ===== Constructor =====
    public OnlineStatusListener2(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {

            if (Objects.requireNonNull(snapshot.getValue()).toString().equals("Online")) {

                activity.binding.statusView.setText(Objects.requireNonNull(snapshot.getValue()).toString());

            } else if (snapshot.getValue().toString().length() > 10) {

                // The value must be all digits here, because Long.parseLong is applied to the
                // whole string.
                activity.binding.statusView.setText(AppUtils.formatDateTime(Long.parseLong(Objects.requireNonNull(snapshot.getValue()).toString())));
            }
            activity.binding.statusView.setVisibility(View.VISIBLE);
        } else {
            activity.binding.statusView.setText("Offline");
            activity.binding.statusView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
