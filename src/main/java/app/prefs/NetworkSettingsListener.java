package app.prefs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** "Settings" button of the login screen's no-network dialog: opens the system's network settings. */
public final class NetworkSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public NetworkSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
