package app.ui.widgets;

import android.app.AlertDialog;
import android.view.View;

import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

import app.callbacks.MultiActionClickListener;
import app.callbacks2.DialogDismissListener2;

/**
 * End button of the invite call screen (kind 6, the only kind its caller passes): asks before
 * disconnecting. "Yes" ends the call through MultiActionClickListener kind 3.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;

    // The kind argument is not kept.
    public ClickHandler(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        InviteAudioCallActivity activity = (InviteAudioCallActivity) target;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage("Are you sure you want to disconnect the call?")
                .setPositiveButton("Yes", new MultiActionClickListener(3, activity))
                .setNegativeButton("No", new DialogDismissListener2(1));
        // Stored on the activity so endCall can dismiss it.
        activity.dialog = alertDialog.create();
        if (activity.dialog != null && !activity.dialog.isShowing()) {
            activity.dialog.show();
        }
    }
}
