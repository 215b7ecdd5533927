/*
 * Sets up process-wide services when the app starts: it registers a NetworkWatcher as a
 * connectivity callback and, on Android 8.0 and later, creates the notification channels for
 * incoming calls and incoming chats. The watcher is kept in a public field so that onTerminate
 * unregisters the same object it registered.
 */
package com.galbevia.lannodor_.common;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import app.prefs.NetworkWatcher;

public class MyApp extends Application
{
    public NetworkWatcher networkCallback;

    @Override
    public final void onCreate()
    {
        super.onCreate();

        networkCallback =  new NetworkWatcher(this);
        ConnectivityManager cm = (ConnectivityManager) networkCallback.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            // The request is built with no extra settings, so the callback is told about networks
            // that match the builder's default request.
            cm.registerNetworkCallback(new NetworkRequest.Builder().build(),networkCallback);
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            //FOR INCOMING CALL
            NotificationChannel channel = new NotificationChannel(
                    "notification_channel_call",
                    "Incoming Call",
                    NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose id already exists does not add a second one, so running
            // this on every start leaves a single channel per id.
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            //FOR INCOMING CHAT
            NotificationChannel channel = new NotificationChannel(
                    "notification_channel_chat",
                    "Incoming Chat",
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public final void onTerminate()
    {
        super.onTerminate();
        ConnectivityManager cm = (ConnectivityManager) networkCallback.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            cm.unregisterNetworkCallback(networkCallback);
        }
    }
}
