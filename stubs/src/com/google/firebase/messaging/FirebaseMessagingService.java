// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not served): turns the
// intents that FirebaseMessaging sends into onMessageReceived / onNewToken calls on a background thread, then stops.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-messaging");
        t.setDaemon(true);
        return t;
    });

    /** Called on a background thread for each push this install receives. */
    public void onMessageReceived(RemoteMessage message) {
        // the base service drops the push; the app's service overrides this
    }

    /** Called on a background thread when this install gets a new token. */
    public void onNewToken(String token) {
        // the base service keeps nothing; the app's service overrides this
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        worker.execute(() -> {
            try {
                if (ACTION_NEW_TOKEN.equals(intent.getAction())) onNewToken(intent.getStringExtra(EXTRA_TOKEN));
                else if (ACTION_MESSAGE.equals(intent.getAction())) onMessageReceived(new RemoteMessage(intent.getExtras() == null ? new Bundle() : intent.getExtras()));
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
