/*
 * Opens the system application-details settings screen for this app when the dialog button is
 * pressed.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final DashboardFragment fragment;

    public OpenSettingsListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:<name>" URI so that the settings screen shows this app's own page.
        Uri uri = Uri.fromParts("package", fragment.requireActivity().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivity(intent);
    }
}
