/*
 * Click handler that shows the fragment's current dialog, read at click time; nothing happens
 * while that field is null.
 */
package app.home.listeners;

import android.app.Dialog;
import android.view.View;

import com.galbevia.lannodor_.ui.home.HomeFragment;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ShowDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.fragment.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
