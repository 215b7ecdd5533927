/*
 * Runs an incoming call as a foreground service. onStartCommand writes a received-call history row
 * and saves the call type. It posts a call notification with two actions: Accept opens the audio
 * or video call screen, and Cancel broadcasts END_CALL_ACTION to CallBroadcastReceiver. It then
 * listens on the call's room node in the Realtime Database. While the room holds data, the
 * listener marks it ringing and starts ringtone and vibration once; when the room is gone or the
 * listen is cancelled, it releases sound and stops the service.
 */
package com.galbevia.lannodor_.services;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.activity.b_2;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;

import java.util.Random;
import java.util.UUID;

import audio.AudioFocusListener;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

public class CallService extends Service implements MediaPlayer.OnPreparedListener {

    public static final int NO_STATE = 0;

    public PendingIntent acceptIntent, cancelIntent;
    public Handler handler;
    public boolean ringtoneEnabled = false;
    public boolean ringingStarted = false;
    public boolean vibrateEnabled = false;
    /**
     * Call details copied from the start intent. Each start overwrites them, so the fields
     * describe only the latest call.
     */
    public String senderId, title, imageUrl, callType;
    /**
     * Database key of the call. Both the listener registration and its removal address
     * databaseRef.child(roomId), so the two must stay in step.
     */
    public String roomId;
    public int acceptIcon, cancelIcon;
    public Vibrator vibrator;
    public MediaPlayer mediaPlayer;
    /**
     * Set in onStartCommand to the Friend AUDIO or Friend Video node according to callType.
     */
    public DatabaseReference databaseRef;

    public ValueEventListener valueListener;

    public AudioManager audioManager;
    public AudioFocusListener audioFocusListener;
    public AudioAttributes audioAttributes;

    /**
     * Starts sound only when app notifications and the call channel are both enabled; otherwise
     * nothing rings or vibrates. Any exception is printed and swallowed, so a ringing failure does
     * not propagate into the database listener that calls this.
     */
    public static void startRinging(CallService mainService) {

        boolean notificationRings = NotificationManagerCompat.from(mainService).areNotificationsEnabled() && AppUtils.isChannelEnabled(mainService, "notification_channel_call");
        if (notificationRings) {
            try {

                if (mainService.audioManager != null) {
                    int ringerMode = mainService.audioManager.getRingerMode();
                    // Silent and vibrate modes both give vibration only, and normal mode gives
                    // ringtone plus vibration. Any other value leaves both flags as they were,
                    // which is false on a fresh service.
                    switch (ringerMode) {
                        case AudioManager.RINGER_MODE_SILENT:
                            mainService.ringtoneEnabled = false;
                            mainService.vibrateEnabled = true;
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            mainService.ringtoneEnabled = false;
                            mainService.vibrateEnabled = true;
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            mainService.ringtoneEnabled = true;
                            mainService.vibrateEnabled = true;
                            break;
                    }
                }

                if (mainService.ringtoneEnabled) {
                    b_2 dispatchRunnable = new b_2(6, mainService);
                    mainService.audioFocusListener = new AudioFocusListener(mainService, dispatchRunnable);
                    KeyguardManager myKM = (KeyguardManager) mainService.getSystemService(Context.KEYGUARD_SERVICE);
                    // MediaPlayer.create returns a player that is already prepared for the default
                    // ringtone, so start can be called directly. Looping keeps it ringing until
                    // releasePlayer stops it.
                    mainService.mediaPlayer = MediaPlayer.create(mainService, Settings.System.DEFAULT_RINGTONE_URI);
                    mainService.mediaPlayer.setLooping(true);

                    // On API 26 and later, focus is requested through an AudioFocusRequest whose
                    // callbacks run on a Handler bound to the calling thread's looper. Playback
                    // starts here only on an immediate grant, so a delayed grant does not start it
                    // in this method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mainService.handler = new Handler();
                        mainService.audioAttributes = new AudioAttributes
                                .Builder()
                                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build();


                        AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(mainService.audioAttributes)
                                .setAcceptsDelayedFocusGain(true)
                                .setOnAudioFocusChangeListener(mainService.audioFocusListener, mainService.handler)
                                .build();

                        int audioResult = mainService.audioManager.requestAudioFocus(audioFocusRequest);

                        if (audioResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            mainService.mediaPlayer.start();
                        }

                    } else {
                        // Before API 26 the legacy request uses STREAM_MUSIC. Playback also needs
                        // API 22 or later and an unlocked device, so on a locked device only
                        // vibration runs.
                        int audioResult = mainService.audioManager.requestAudioFocus(mainService.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                        if (audioResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                if (!myKM.isDeviceLocked()) {
                                    mainService.mediaPlayer.start();
                                }
                            }

                        }
                    }
                }
                if (mainService.vibrateEnabled) {
                    mainService.vibrator = (Vibrator) mainService.getSystemService(VIBRATOR_SERVICE);
                    // The values are alternating off and on durations in milliseconds, starting
                    // with a 0 ms delay. Repeat index 0 loops the whole pattern until
                    // stopVibration cancels it.
                    long[] pattern = {0, 250, 200, 250, 150, 150, 75, 150, 75, 150};
                    mainService.vibrator.vibrate(pattern, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    /**
     * A null intent, as on a system restart, does nothing. START_NOT_STICKY keeps the system from
     * recreating the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            title = "";
            callType = "";
            imageUrl = "";
            senderId = "";
            title = intent.getStringExtra("title");
            callType = intent.getStringExtra("call_type");
            imageUrl = intent.getStringExtra("image_url");
            senderId = intent.getStringExtra("senderId");
            // Pairs the signed-in uid with the caller's id. CallBroadcastReceiver derives the same
            // key to delete the room when Cancel is tapped.
            roomId = AppUtils.hashSortedPair(FirebaseAuth.getInstance().getUid(), senderId);

            acceptIcon = R.drawable.ic_audio_call;
            cancelIcon = R.drawable.ic_audio_call;

            String callMessage;

            // The history label uses contains rather than equals, so any callType that does not
            // contain Audio Call is logged as a video call.
            if (callType.contains("Audio Call")) {
                callMessage = "AUDIO Call Receive";
            } else {
                callMessage = "VIDEO Call Receive";
            }

            // A history row is written on every start, before any notification. The timestamp is
            // the current epoch milliseconds as a string, and title fills two of the fields.
            HistoryDatabaseClass.getInstance(this).getCallHistoryDao().insert(new CallHistoryBean(
                    UUID.randomUUID().toString(),
                    senderId,
                    title,
                    imageUrl,
                    "" + System.currentTimeMillis(),
                    title,
                    callMessage,
                    "0", "CALL RECEIVE"));

            Bundle bundle = new Bundle();
            FriendsBean friend = new FriendsBean();
            friend.setuId(senderId);
            friend.setName(title);
            friend.setProfile(imageUrl);
            bundle.putParcelable("selectedUser", friend);
            // Saved so that CallBroadcastReceiver can pick the audio or video node when the Cancel
            // action fires.
            PreferenceStore.getInstance(this).putString("incoming_call_type", callType);

            Intent intent1 = null;
            // Only exact matches choose a screen. The video path also passes roomId inside a
            // second FriendsBean.
            if (callType.equals("Audio Call")) {
                intent1 = new Intent(CallService.this, AudioCallActivity.class);
                intent1.putExtra("navigate_to", "call_accept");
                intent1.putExtra("callType", callType);
                intent1.putExtras(bundle);
            } else if (callType.equals("Video Call")) {
                Bundle bundle1 = new Bundle();
                FriendsBean friend1 = new FriendsBean(friend.getuId(), friend.getName(), friend.getuId(), friend.getProfile(), roomId);
                bundle1.putParcelable("selectedUser", friend1);

                intent1 = new Intent(CallService.this, IncomingVideoActivity.class);
                intent1.putExtra("navigate_to", "call_accept");
                intent1.putExtra("callType", callType);
                intent1.putExtras(bundle1);
            }

            // An explicit broadcast to CallBroadcastReceiver. The senderId extra lets it rebuild
            // the room id.
            Intent cancelIntent = new Intent(CallService.this, CallBroadcastReceiver.class);
            cancelIntent.putExtra("senderId", senderId);
            cancelIntent.putExtra("callType", callType);
            cancelIntent.setAction("END_CALL_ACTION");

            // nextInt(61) gives 0 to 60, so the notification id falls between 20 and 80. Each
            // request code adds another 0 to 60 plus 20, giving 40 to 160. For example, id 35 and
            // a draw of 10 give request code 65. The two PendingIntents therefore usually differ
            // from each other and from earlier calls.
            int setNotificationId = new Random().nextInt(61) + 20;

            // Both branches pass FLAG_IMMUTABLE, which API 31 and later require.
            if (Build.VERSION.SDK_INT >= 31) {
                acceptIntent = PendingIntent.getActivity(CallService.this, new Random().nextInt(61) + setNotificationId + 20, intent1, PendingIntent.FLAG_IMMUTABLE);
                this.cancelIntent = PendingIntent.getBroadcast(CallService.this, new Random().nextInt(61) + setNotificationId + 20, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                acceptIntent = PendingIntent.getActivity(CallService.this, new Random().nextInt(61) + setNotificationId + 20, intent1, PendingIntent.FLAG_IMMUTABLE);
                this.cancelIntent = PendingIntent.getBroadcast(CallService.this, new Random().nextInt(61) + setNotificationId + 20, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(CallService.this, "notification_channel_call");
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentText("Open Talk Incoming " + callType);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_CALL);
            notificationBuilder.setSmallIcon(R.drawable.ic_audio_call);
            // Actions appear in the order they are added, so Cancel shows before Accept.
            notificationBuilder.addAction(cancelIcon, "Cancel", this.cancelIntent);
            notificationBuilder.addAction(acceptIcon, "Accept", acceptIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            // On API 26 and later, a service started with startForegroundService, as
            // MyFirebaseMessagingService does, must call startForeground promptly. That is why the
            // notification is posted before the listener is attached.
            startForeground(setNotificationId, notificationBuilder.build());

            if (callType.equals("Audio Call")) {
                databaseRef = FirebaseDatabase.getInstance().getReference().child("Friend AUDIO");
            } else if (callType.equals("Video Call")) {
                databaseRef = FirebaseDatabase.getInstance().getReference().child("Friend Video");
            }

            valueListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // A present room means the call is still ringing, and the node is flagged
                    // ringing = true. That write lands inside the watched node and fires this
                    // listener again. The ringingStarted guard keeps ringtone and vibration from
                    // starting more than once.
                    if (dataSnapshot.exists()) {
                        if (dataSnapshot.getValue() != null) {

                            databaseRef.child(roomId)
                                    .child("ringing").setValue(true);

                            if (!ringingStarted) {
                                ringingStarted = true;
                                startRinging(CallService.this);
                            }
                        } else {

                            releasePlayer();

                            stopVibration();

                            getApplicationContext().stopService(new Intent(getApplicationContext(), CallService.class));

                            if (valueListener != null) {
                                databaseRef.child(roomId).removeEventListener(valueListener);
                            }
                        }
                    } else {
                        // The room was removed, for example by Cancel in CallBroadcastReceiver.
                        // The listener stops sound, stops the service and detaches itself, so
                        // later writes to the room are ignored.
                        releasePlayer();
                        stopVibration();
                        getApplicationContext().stopService(new Intent(getApplicationContext(), CallService.class));
                        if (valueListener != null) {
                            databaseRef.child(roomId).removeEventListener(valueListener);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A failed or denied listen also ends the call locally. The database delivers
                    // no further events to a cancelled listener.
                    releasePlayer();
                    stopVibration();
                    getApplicationContext().stopService(new Intent(getApplicationContext(), CallService.class));
                }

            };
            databaseRef.child(roomId).addValueEventListener(valueListener);
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        stopVibration();
    }

    /**
     * Each resource is nulled after release, so when onDestroy calls this a second time it finds
     * nulls and does nothing. Focus is abandoned before the player is released.
     */
    public void releasePlayer() {
        try {
            if (audioManager != null && audioFocusListener != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
                audioFocusListener = null;
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Reset returns the player to its idle state before release frees it.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nulls the vibrator after cancelling, so repeated calls from the listener and onDestroy do
     * nothing.
     */
    public void stopVibration() {
        try {
            if (vibrator != null) {
                if (vibrator.hasVibrator()) {
                    vibrator.cancel();
                }
                vibrator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
