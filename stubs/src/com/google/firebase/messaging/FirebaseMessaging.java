// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging, not served): a token made once
// per install and the subscribed topics, kept in the app's private preferences; deliver() is the inlet through which
// the push-server stand-in hands a message to this install's messaging service.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFS = "firebase_messaging_standin";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOPICS = "topics";
    private static final String TOPICS_PREFIX = "/topics/";
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    private static Context context() {
        return FirebaseApp.getInstance().getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** This install's token; the first call makes it and hands it to the messaging service's onNewToken. */
    public Task<String> getToken() {
        String token;
        synchronized (this) {
            token = prefs().getString(KEY_TOKEN, null);
            if (token != null) return Tasks.forResult(token);
            token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(KEY_TOKEN, token).commit();
        }
        startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, token));
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return changeTopics(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return changeTopics(topic, false);
    }

    /** Topic names are checked as the real service does: [a-zA-Z0-9-_.~%]{1,900}. */
    private synchronized Task<Void> changeTopics(String topic, boolean subscribe) {
        if (topic == null || !topic.matches("[a-zA-Z0-9\\-_.~%]{1,900}"))
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic
                    + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}."));
        Set<String> topics = new HashSet<>(prefs().getStringSet(KEY_TOPICS, new HashSet<>()));
        if (subscribe) topics.add(topic);
        else topics.remove(topic);
        prefs().edit().putStringSet(KEY_TOPICS, topics).commit();
        return Tasks.forResult(null);
    }

    private synchronized boolean holds(String to) {
        if (to.startsWith(TOPICS_PREFIX))
            return prefs().getStringSet(KEY_TOPICS, new HashSet<>()).contains(to.substring(TOPICS_PREFIX.length()));
        return to.equals(prefs().getString(KEY_TOKEN, null));
    }

    /** Starts this package's service that handles com.google.firebase.MESSAGING_EVENT with the intent, if there is one. */
    private void startService(Intent intent) {
        Context context = context();
        Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services.isEmpty()) return;
        intent.setClassName(context.getPackageName(), services.get(0).serviceInfo.name);
        context.startService(intent);
    }

    /**
     * Inlet for the push-server stand-in. `to` is a token or "/topics/<name>". When this install holds it, the message
     * (data as extras, notification fields as "gcm.notification.<key>"; notification may be null) goes to the app's
     * messaging service, which calls onMessageReceived on a background thread. Returns false when this install does
     * not hold `to`.
     */
    public static boolean deliver(String to, Map<String, String> data, Map<String, String> notification) {
        FirebaseMessaging messaging = getInstance();
        if (!messaging.holds(to)) return false;
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGE);
        for (Map.Entry<String, String> e : data.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        if (notification != null) {
            for (Map.Entry<String, String> e : notification.entrySet()) intent.putExtra(RemoteMessage.NOTIFICATION_PREFIX + e.getKey(), e.getValue());
        }
        messaging.startService(intent);
        return true;
    }
}
