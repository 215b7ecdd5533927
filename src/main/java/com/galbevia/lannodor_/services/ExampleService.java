/*
 * Runs a foreground service whose notification reads "Secure environment". The notification uses a
 * downloaded bitmap as its large icon and the stored user's name as its text. onStartCommand loads
 * the self user, then runs ShieldImageDownloader with a callback. When the callback receives a
 * bitmap, showNotification creates the channel and calls startForeground.
 */
package com.galbevia.lannodor_.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.SelfUserBean;

import app.prefs.PreferenceStore;

public class ExampleService extends Service {

    public SelfUserBean selfUser;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read before the download starts, so selfUser is already set when the callback fires. A
        // null user gives empty notification text.
        selfUser = PreferenceStore.getInstance(this).getObject(SelfUserBean.class, "user_self_data");
        new ShieldImageDownloader(new ServiceCallback() {
            @Override
            public void onResponse(Bitmap bitmap) {
                showNotification(ExampleService.this, intent, bitmap);
            }
        }).execute();
        return Service.START_NOT_STICKY;
    }

    /**
     * The downloader hands its bitmap back through this callback. A null bitmap posts nothing, and
     * the service does not enter the foreground.
     */
    public interface ServiceCallback {

        void onResponse(Bitmap response);
    }

    public static void showNotification(ExampleService service, Intent intent, Bitmap bitmap) {
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel has sound switched off. Creating a channel that already exists again
                // leaves its user settings in place.
                String NOTIFICATION_CHANNEL_ID = "Secure";
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Security", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                NotificationManager notificationManager = service.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

            String message = intent.getStringExtra("message");
            String title = intent.getStringExtra("tittle");

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, "Secure");
            // The text shows the user's name, not the message extra.
            notificationBuilder.setContentText(service.selfUser != null ? service.selfUser.getName() : "");
            notificationBuilder.setContentTitle("Secure environment");
            notificationBuilder.setLargeIcon(bitmap);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            // The id is fixed at 155, so a repeated start replaces the same notification.
            service.startForeground(155, notificationBuilder.build());

        }
    }

}
