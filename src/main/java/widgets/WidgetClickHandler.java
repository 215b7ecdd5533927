package widgets;

import android.app.AlertDialog;
import android.view.View;

import com.galbevia.lannodor_.ui.dashboard.SheetDataListener;

import app.callbacks2.DialogDismissListener2;
import app.dashboard.listeners.BanUserClickListener;

/**
 * The admin's UnBan button of the dashboard user sheet (wired by SheetDataListener): asks for
 * confirmation, then BanUserClickListener mode 0 removes Users/<uid>/ban.
 */
public final class WidgetClickHandler implements View.OnClickListener {
    public final int kind;
    public final SheetDataListener listener;

    public WidgetClickHandler(int kind, SheetDataListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(listener.sheet.requireContext());
        builder.setTitle("Attention !");
        // Not cancelable, so only UnBan or Cancel closes the dialog.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to UnBan this User ?");
        builder.setPositiveButton("UnBan", new BanUserClickListener(listener, 0))
                .setNegativeButton("Cancel", new DialogDismissListener2(kind));
        builder.create().show();
    }
}
