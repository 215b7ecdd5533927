/*
 * Adds one to the "ratingDown" child of the given reference when clicked, then passes the
 * activity, the dialog and a kind to TaskCompleteHandler to react when the write finishes. Both
 * branches make the same write and differ only in the kind, 0 or 1, given to that handler.
 */
package app.call.handlers;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

public final class RatingDownClickListener implements View.OnClickListener {

    /**
     * kind is forwarded unchanged as TaskCompleteHandler's kind, and any value other than 0 maps
     * to 1.
     */
    public final int kind;

    public final InviteAudioCallActivity activity;

    /**
     * This is the parent node whose "ratingDown" child is incremented, not the counter itself.
     */
    public final DatabaseReference reference;

    public final Dialog dialog;

    public RatingDownClickListener(InviteAudioCallActivity activity, DatabaseReference reference, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.reference = reference;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {

                InviteAudioCallActivity activity = this.activity;

                Dialog dialogs = this.dialog;

                DatabaseReference ratingReference = this.reference;

                // ServerValue.increment is applied on the server, so taps from several clients add
                // up instead of overwriting each other. A missing counter starts from the
                // increment.
                ratingReference.child("ratingDown").setValue(ServerValue.increment(1L)).addOnCompleteListener(new TaskCompleteHandler(activity, 0, dialogs));
                return;
            }
            default: {

                InviteAudioCallActivity activity = this.activity;
                Dialog dialog = this.dialog;
                DatabaseReference reference = this.reference;

                // The completion handler is registered with addOnCompleteListener, so it also runs
                // when the write fails.
                reference.child("ratingDown").setValue(ServerValue.increment(1L)).addOnCompleteListener(new TaskCompleteHandler(activity, 1, dialog));
                return;
            }
        }
    }
}
