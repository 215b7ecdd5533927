/*
 * A dialog button handler that dismisses the dialog and, on API 26 and later, opens the system
 * notification settings for one of the app's channels. Any channel id other than
 * notification_channel_call opens the chat channel, and below API 26 nothing is opened.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.galbevia.lannodor_.MainActivity;

public final class NotificationSettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String channelId;

    public NotificationSettingsClickListener(MainActivity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Context context = this.activity;

        dialog.dismiss();

        // Channel settings screens exist only from Android O on
        if (Build.VERSION.SDK_INT >= 26) {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            // equals is called on channelId, so it must be non-null or this line throws
            // NullPointerException.
            if (channelId.equals("notification_channel_call")) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "notification_channel_call");
            } else {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "notification_channel_chat");
            }
            context.startActivity(intent);
        }
    }
}
