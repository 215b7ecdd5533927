/*
 * Result handler for a device-ban lookup on the login screen. If the snapshot exists, it shows a
 * non-cancelable ban dialog and never reveals the login form. Otherwise it either sends an already
 * signed-in user whose activity-side user data is present to MainActivity, or signs out and shows
 * the login content with its four button handlers. Read failures are ignored, which leaves the
 * loading layout visible.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.ui.listeners.ClickDispatcher;
import clicks.ClickHandler;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.prelogin.LoginActivity;

public final class LoginCheckListener implements ValueEventListener {
    public final LoginActivity activity;

    public LoginCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            final Dialog dialog = new Dialog(activity);
            // Not cancelable, and no buttons are wired here, so the dialog blocks further use of
            // the screen.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_custom);

            TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
            TextView dialogText = dialog.findViewById(R.id.dialog_message);

            String data = "Your device has been permanently banned from accessing OpenTalk due to policy violations.";
            dialogText.setText(data);
            dialogTitle.setText("Device Ban Permanently");

            Window window = dialog.getWindow();

            // Transparent window background leaves only the custom layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else {
            activity.auth = FirebaseAuth.getInstance();
            if (activity.auth.getCurrentUser() != null) {
                // A Firebase session without currentUser on the activity is signed out instead of
                // resumed.
                if (activity.currentUser != null) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    // finishAffinity removes the login screens from the task so Back does not
                    // return here.
                    activity.finishAffinity();
                } else {
                    activity.auth.signOut();
                }
            }
            // Rechecked after the possible signOut above, so a discarded session also falls
            // through to the login form; after a redirect to MainActivity this block is skipped.
            if (activity.auth.getCurrentUser() == null) {
                activity.binding.loadingLayout.setVisibility(View.GONE);
                activity.binding.contentLayout.setVisibility(View.VISIBLE);
                activity.binding.forgotButton.setOnClickListener(new ClickDispatcher(2, activity));
                activity.binding.emailButton.setOnClickListener(new ClickHandler(1, activity));
                activity.binding.signUpButton.setOnClickListener(new ActionClickListener(0, activity));
                activity.binding.googleButton.setOnClickListener(view -> activity.signInWithGoogle());
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
