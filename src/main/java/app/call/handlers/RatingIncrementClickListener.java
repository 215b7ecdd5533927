/*
 * Adds one to the "rating" child of the given reference when clicked, then hands completion to one
 * of two listeners chosen by kind. Kind 0 passes the activity and dialog to
 * MultiActionCompleteListener, and any other kind passes them to FeedbackCompleteListener.
 */
package app.call.handlers;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

import app.callbacks.FeedbackCompleteListener;
import app.callbacks.MultiActionCompleteListener;

public final class RatingIncrementClickListener implements View.OnClickListener {

    /**
     * kind 0 selects MultiActionCompleteListener and every other value selects
     * FeedbackCompleteListener.
     */
    public final int kind;

    public final InviteAudioCallActivity activity;

    /**
     * This is the parent node whose "rating" child is incremented.
     */
    public final DatabaseReference reference;

    public final Dialog dialog;

    public RatingIncrementClickListener(InviteAudioCallActivity activity, DatabaseReference reference, Dialog dialog, int kind) {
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

                // The increment is applied on the server, so concurrent positive ratings
                // accumulate. MultiActionCompleteListener is created with kind 2 and this dialog.
                ratingReference.child("rating").setValue(ServerValue.increment(1L)).addOnCompleteListener(new MultiActionCompleteListener(activity, 2, dialogs));
               return;
            }
            default: {

                InviteAudioCallActivity activity = this.activity;
                Dialog dialog = this.dialog;
                DatabaseReference reference = this.reference;

                // FeedbackCompleteListener takes the dialog before the kind, which is the reverse
                // of MultiActionCompleteListener's argument order.
                reference.child("rating").setValue(ServerValue.increment(1L)).addOnCompleteListener(new FeedbackCompleteListener(activity, dialog, 1));
                return;
            }
        }
    }
}
