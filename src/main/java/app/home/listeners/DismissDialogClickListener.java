/*
 * Click handler that dismisses the fragment's current dialog. The dialog field is read at click
 * time, so it acts on whichever dialog is set then; a null dialog is skipped.
 */
package app.home.listeners;

import android.app.Dialog;
import android.view.View;

import com.galbevia.lannodor_.ui.home.HomeFragment;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public DismissDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.fragment.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
