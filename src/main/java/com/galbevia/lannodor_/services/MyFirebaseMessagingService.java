/*
 * Receives push messages and token refreshes. Data messages are dispatched on notification_type.
 * CHAT posts a notification that opens the private chat with the sender. TOPIC and NOTIFICATION
 * post notifications that open MainActivity. CALL forwards the call fields to CallService.
 * Messages with no data are shown from their notification payload. Images are fetched
 * synchronously with downloadBitmap, on the thread delivering the message, before the notification
 * is posted.
 */
package com.galbevia.lannodor_.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.Random;

import app.prefs.PreferenceStore;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements MediaPlayer.OnPreparedListener {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onNewToken(String token) {

        // Each refresh overwrites the previous token under the same key.
        PreferenceStore.getInstance(this).putString("firebase_token", token);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A data payload takes priority. Only a message with an empty data map falls through to
        // the notification payload.
        if (remoteMessage.getData().size() > 0) {
            String notification_type = remoteMessage.getData().get("notification_type");
            if (notification_type != null) {
                // A missing notification_type, or one that matches no case, posts nothing.
                switch (notification_type) {
                    case "CHAT":

                        String title = remoteMessage.getData().get("title");
                        String message = remoteMessage.getData().get("message");
                        String imageUrl = remoteMessage.getData().get("image_url");
                        String senderId = remoteMessage.getData().get("senderId");
                        // receiverId is optional and is added to the chat intent only when
                        // present.
                        String receiverId = remoteMessage.getData().get("receiverId");

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // The channel is created further down. It only has to exist before notify,
                        // which is when API 26 and later check it.
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "MyAppChannelId");
                        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        notificationBuilder.setContentText(message);
                        notificationBuilder.setContentTitle(title);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));


                        // With an image URL, the download decides the layout: a decoded bitmap
                        // gives a large icon plus a big picture, while a failed download leaves
                        // the plain layout with no big text. Without a URL, the message is shown
                        // expanded as big text.
                        if (imageUrl != null) {
                            Bitmap bitmap = downloadBitmap(imageUrl);
                            if (bitmap != null) {
                                notificationBuilder.setLargeIcon(bitmap);
                                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                                // A null big content title keeps the normal title in the expanded
                                // view.
                                bigPictureStyle.setBigContentTitle(null);
                                bigPictureStyle.bigPicture(bitmap);
                                notificationBuilder.setStyle(bigPictureStyle);
                            }
                        } else {
                            if (message != null) {
                                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                                bigTextStyle.bigText(message);
                                notificationBuilder.setStyle(bigTextStyle);
                            }
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Runs on every message. Creating a channel that already exists keeps
                            // the settings the user chose for it.
                            NotificationChannel notificationChannel = new NotificationChannel("MyAppChannelId", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                            notificationManager.createNotificationChannel(notificationChannel);
                        }

                        // The click target is set on the built Notification's contentIntent field
                        // rather than through the builder. It must therefore be assigned before
                        // notify.
                        @SuppressLint("UnspecifiedImmutableFlag") Notification notification = notificationBuilder.build();

                        Bundle bundle = new Bundle();
                        FriendsBean friend = new FriendsBean();
                        friend.setuId(senderId);
                        friend.setName(title);
                        friend.setProfile(imageUrl);
                        // Packs the sender as uId, the title as name and the image URL as profile.
                        bundle.putParcelable("friendsBean", friend);

                        Intent intent = new Intent(MyFirebaseMessagingService.this, PrivateChatActivity.class);
                        intent.putExtras(bundle);
                        if (receiverId != null) {
                            intent.putExtra("receiver_id", receiverId);
                        }

                        // If the chat screen is already in the task, activities above it are
                        // cleared instead of stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Random request code 0 to 9999, so each chat notification gets its own
                        // PendingIntent. With a shared code they would all carry the latest
                        // friendsBean extras.
                        int setNotificationId = new Random().nextInt(10000);

                        // API 31+ requires a mutability flag. FLAG_UPDATE_CURRENT replaces the
                        // extras of a matching PendingIntent.
                        if (Build.VERSION.SDK_INT >= 31) {
                            notification.contentIntent = PendingIntent.getActivity(this, setNotificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            // Below API 31 no mutability flag is needed, so only
                            // FLAG_UPDATE_CURRENT is passed.
                            notification.contentIntent = PendingIntent.getActivity(this, setNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // Image notifications get high priority, and text notifications request
                        // the indicator light instead.
                        if (imageUrl != null) {
                            notification.priority = Notification.PRIORITY_HIGH;
                        } else {
                            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                        }
                        // The id is the current time in milliseconds cast to int, so successive
                        // messages get distinct ids and earlier notifications stay visible. The
                        // truncated value can be negative, which notify accepts.
                        notificationManager.notify((int) System.currentTimeMillis(), notification);

                        break;
                    case "TOPIC":

                        String titleTopic = remoteMessage.getData().get("title");
                        String messageTopic = remoteMessage.getData().get("message");
                        String imageUrlTopic = remoteMessage.getData().get("image_url");
                        NotificationManager notificationManagerTopic = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                        // TOPIC uses the same channel, sound and auto-cancel as CHAT, but always
                        // the big-text style and no image.
                        NotificationCompat.Builder notificationBuilderTopic = new NotificationCompat.Builder(this, "MyAppChannelId");
                        notificationBuilderTopic.setSmallIcon(R.mipmap.ic_launcher);
                        notificationBuilderTopic.setContentText(messageTopic);
                        notificationBuilderTopic.setContentTitle(titleTopic);
                        notificationBuilderTopic.setAutoCancel(true);
                        notificationBuilderTopic.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                        NotificationCompat.BigTextStyle bigTextStyleTopic = new NotificationCompat.BigTextStyle();
                        bigTextStyleTopic.bigText(messageTopic);
                        notificationBuilderTopic.setStyle(bigTextStyleTopic);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel("MyAppChannelId", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                            notificationManagerTopic.createNotificationChannel(notificationChannel);
                        }

                        @SuppressLint("UnspecifiedImmutableFlag") Notification notificationTopic = notificationBuilderTopic.build();
                        Intent intentTopic = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                        intentTopic.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        if (Build.VERSION.SDK_INT >= 31) {
                            // Request code 0 with the same MainActivity intent is shared by the
                            // TOPIC, NOTIFICATION and payload paths. These intents carry no
                            // extras, so sharing one PendingIntent loses nothing.
                            notificationTopic.contentIntent = PendingIntent.getActivity(this, 0, intentTopic, PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            notificationTopic.contentIntent = PendingIntent.getActivity(this, 0, intentTopic, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // Lights are requested for every TOPIC notification.
                        notificationTopic.flags |= Notification.FLAG_SHOW_LIGHTS;
                        notificationManagerTopic.notify((int) System.currentTimeMillis(), notificationTopic);
                        break;
                    // No notification is posted here. CallService posts its own call notification
                    // and enters the foreground.
                    case "CALL":
                        String titleCall = remoteMessage.getData().get("title");
                        String callType = remoteMessage.getData().get("call_type");
                        String imageUrlCall = remoteMessage.getData().get("image_url");
                        String senderIdCall = remoteMessage.getData().get("senderId");

                        Intent callIntent = new Intent(this, CallService.class);
                        callIntent.putExtra("title", titleCall);
                        callIntent.putExtra("call_type", callType);
                        callIntent.putExtra("image_url", imageUrlCall);
                        callIntent.putExtra("senderId", senderIdCall);

                        // On API 26 and later, a service started from the background must be a
                        // foreground service. This obliges CallService to call startForeground
                        // soon after it starts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            ContextCompat.startForegroundService(this, callIntent);
                        else
                            startService(callIntent);
                        break;
                    case "NOTIFICATION":
                        // Follows the same layout rules as CHAT, but a tap opens MainActivity with
                        // no extras.
                        String titleNotification = remoteMessage.getData().get("title");
                        String messageNotification = remoteMessage.getData().get("message");
                        String imageUrlNotification = remoteMessage.getData().get("image_url");
                        NotificationManager notificationManagerNotification = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        NotificationCompat.Builder notificationBuilderNotification = new NotificationCompat.Builder(this, "MyAppChannelId");
                        notificationBuilderNotification.setSmallIcon(R.mipmap.ic_launcher);
                        notificationBuilderNotification.setContentText(messageNotification);
                        notificationBuilderNotification.setContentTitle(titleNotification);
                        notificationBuilderNotification.setAutoCancel(true);
                        notificationBuilderNotification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));


                        if (imageUrlNotification != null) {
                            Bitmap bitmap = downloadBitmap(imageUrlNotification);
                            if (bitmap != null) {
                                notificationBuilderNotification.setLargeIcon(bitmap);
                                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                                bigPictureStyle.setBigContentTitle(null);
                                bigPictureStyle.bigPicture(bitmap);
                                notificationBuilderNotification.setStyle(bigPictureStyle);
                            }
                        } else {
                            if (messageNotification != null) {
                                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                                bigTextStyle.bigText(messageNotification);
                                notificationBuilderNotification.setStyle(bigTextStyle);
                            }
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel("MyAppChannelId", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                            notificationManagerNotification.createNotificationChannel(notificationChannel);
                        }

                        Notification notificationCallback = notificationBuilderNotification.build();

                        Intent intentNotification = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                        intentNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (Build.VERSION.SDK_INT >= 31) {
                            notificationCallback.contentIntent = PendingIntent.getActivity(this, 0, intentNotification, PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            notificationCallback.contentIntent = PendingIntent.getActivity(this, 0, intentNotification, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // Works like CHAT: an image URL gives high priority, and no URL requests
                        // lights, whether or not the download succeeded.
                        if (imageUrlNotification != null) {
                            notificationCallback.priority = Notification.PRIORITY_HIGH;
                        } else {
                            notificationCallback.flags |= Notification.FLAG_SHOW_LIGHTS;
                        }

                        // The time-based id keeps each notification separate, as in the CHAT case.
                        notificationManagerNotification.notify((int) System.currentTimeMillis(), notificationCallback);
                        break;
                }
            }
        } else {
            // requireNonNull makes a message with neither data nor a notification payload throw a
            // NullPointerException here.
            String title = Objects.requireNonNull(remoteMessage.getNotification()).getTitle();
            String message = remoteMessage.getNotification().getBody();
            // String.valueOf turns a missing image URI into the text "null". new URL then throws
            // MalformedURLException, which downloadBitmap catches as an IOException, so bitmap
            // stays null and the plain layout is used.
            String imageUrl = String.valueOf(remoteMessage.getNotification().getImageUrl());

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "MyAppChannelId");
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentText(message);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // The download runs without checking for a URL, unlike the data cases, and relies on
            // downloadBitmap returning null on failure.
            Bitmap bitmap = downloadBitmap(imageUrl);
            if (bitmap != null) {
                notificationBuilder.setLargeIcon(bitmap);
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setBigContentTitle(null);
                bigPictureStyle.bigPicture(bitmap);
                notificationBuilder.setStyle(bigPictureStyle);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("MyAppChannelId", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification notification = notificationBuilder.build();
            Intent intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (Build.VERSION.SDK_INT >= 31) {
                notification.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                notification.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Payload notifications get high priority whether or not an image loaded.
            notification.priority = Notification.PRIORITY_HIGH;
            notificationManager.notify((int) System.currentTimeMillis(), notification);
        }
    }

    /**
     * Blocking fetch of the URL, decoded with BitmapFactory. It returns null when the URL is
     * malformed, when connecting or reading fails (the IOException is printed), or when the bytes
     * are not a decodable image. The nested finally blocks close the stream and disconnect even if
     * decoding throws. Network access is not allowed on the main thread, so callers must run it on
     * a background thread, as onMessageReceived does.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL urlConnection = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
