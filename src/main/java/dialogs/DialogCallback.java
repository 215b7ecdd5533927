package dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.galbevia.lannodor_.ui.home.HomeFragment;

/**
 * Response side of the report request sent from the Home user sheet (kind 2, the kind its caller
 * passes): the report dialog closes and the user sees that the report was submitted.
 */
public final class DialogCallback implements Response.Listener<String> {
    public final EditText input;
    public final DialogInterface dialog;

    public DialogCallback(HomeFragment.InviteUserInfoSheet sheet, EditText input, DialogInterface dialog, int kind) {
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        // The report dialog's field gives the context, since the sheet may be closed by now.
        Toast.makeText(input.getContext(), "Report Submitted", Toast.LENGTH_SHORT).show();
    }
}
