/*
 * One listener type serves two settings views. The kind fixed at construction is read on every
 * click to choose the action, so a listener's behaviour cannot change after it is built.
 */
package profile;

import android.app.AlertDialog;
import android.view.View;

import com.galbevia.lannodor_.ui.settings.SettingsFragment;

import app.callbacks.MultiActionClickListener;
import app.prefs.AppUtils;

/**
 * Kind 0 is the logout button: a confirmation whose "Yes" signs out through
 * MultiActionClickListener's settings case. Any other kind is the profile image, shown enlarged.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int kind;

    public SettingsClickListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // requireContext throws if the fragment is no longer attached, so a click that
                // arrives after detach fails here instead of building a dialog.
                new AlertDialog.Builder(fragment.requireContext())
                        .setTitle("Logout")
                        .setMessage("Are you sure you want to Logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new MultiActionClickListener(6, fragment))
                        .setNegativeButton("No", null)
                        .show();
                break;
            }
            default: {
                // selfUser is read at click time, so the image shown is the profile the fragment
                // holds at that moment.
                AppUtils.showImageDialog(fragment.requireContext(), fragment.selfUser.getProfile());
            }
        }
    }
}
