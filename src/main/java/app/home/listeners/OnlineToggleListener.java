/*
 * Checked-change handler for a switch: turning it on shows the fragment's progress dialog, while
 * turning it off does nothing here.
 */
package app.home.listeners;

import android.widget.CompoundButton;

import com.galbevia.lannodor_.ui.home.HomeFragment;

public final class OnlineToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeFragment fragment;

    public OnlineToggleListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HomeFragment fragment = this.fragment;
        if (isChecked) {
            fragment.progressDialog.show();
        }
    }
}
