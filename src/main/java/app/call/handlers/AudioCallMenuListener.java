/*
 * Click handler for the audio call menu, one instance per button, with its behaviour fixed by the
 * action number given at construction. Action 0 shows a toast and reloads the call page through
 * the activity's setupWebView for the currently selected friend. Any other action builds a yes/no
 * alert whose positive button is a MultiActionClickListener with code 2, stores it in the
 * activity's dialog field and shows it, but only while the activity reports a connected call.
 */
package app.call.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;

import app.callbacks.MultiActionClickListener;
import app.callbacks2.DialogDismissListener2;

/**
 * Listener class for handling actions in the audio call menu.
 * 
 * - Case 0 → Refresh the call
 * - Other → Show dialog to confirm call disconnection
 */
public class AudioCallMenuListener implements View.OnClickListener {
    
    public final int action;
    public final AudioCallActivity activity;
    
    public AudioCallMenuListener(AudioCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                Toast.makeText(this.activity, "Refreshing....", Toast.LENGTH_SHORT).show();
                this.activity.setupWebView(this.activity.selectedFriend);
                break;
            
            default:
                // When the call is not connected the click does nothing and no dialog is created.
                if (this.activity.connected) {
                    // Show confirmation dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setMessage("Are you sure you want to disconnect the call?")
                            .setPositiveButton("Yes", new MultiActionClickListener(2, this.activity))
                            .setNegativeButton("No", new DialogDismissListener2(2));
                    
                    AlertDialog dialog = builder.create();
                    // Storing it on the activity replaces any earlier dialog reference held there;
                    // the isShowing check below shows it only if it is not already visible.
                    this.activity.dialog = dialog;
                    
                    if (this.activity.dialog != null && !this.activity.dialog.isShowing()) {
                        this.activity.dialog.show();
                    }
                }
                break;
        }
    }
}
