/*
 * Counts down ten seconds in one-second ticks, rewriting a TextView with the member's name and the
 * seconds left, and dismisses the dialog when time runs out.
 */
package app.room.listeners;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.galbevia.lannodor_.bean.RoomCallModel;

public final class CloseDialogTimer extends CountDownTimer {

    public final TextView textView;
    public final RoomCallModel model;
    public final Dialog dialog;

    public CloseDialogTimer(
            TextView textView,
            RoomCallModel model,
            Dialog dialog
    ) {
        super(10000, 1000);
        this.textView = textView;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Seconds come from integer division, so 4,700 ms left shows as 4. If the timer is
        // cancelled, onFinish never runs and the dialog stays open.
        String stringBuilder = model.getUserName()
                + "\n\n\n"
                + "Dialog closes in "
                + millisUntilFinished / 1000
                + " seconds";

        textView.setText(stringBuilder);
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
