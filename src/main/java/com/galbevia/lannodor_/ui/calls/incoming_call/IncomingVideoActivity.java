/*
 * Runs the answering side of a friend video call as a full-screen activity that can appear over
 * the lock screen. onCreate wakes and unlocks the device and shows a connecting dialog. It then
 * sets the room's status to 1 under "Friend Video", loads a call page into the WebView and watches
 * the room node. While the node exists the dialog is dismissed; when it is removed the call is
 * torn down, a history row is written and finishCall runs. The elapsed-time observer keeps
 * talkingMinutes current. finishCall either adds those minutes to the user's talkingmin total or
 * sets canExit and leaves through onBackPressed, which refuses to close the screen until canExit
 * is true.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.prefs.AppUtils;
import app.call.handlers.CallActionSuccessHandler;
import app.call.handlers.IncomingVideoAudioFocusListener;
import app.call.handlers.PermissionWebChromeClient;
import app.call.handlers.WebCallInterface;
import app.databinding.VideoCallBinding;
import app.prefs.PreferenceStore;
import app.ui.widgets.ClickHandler;
import app.videocall.CallTimer;
import app.callbacks2.ActionClickListener;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.services.CallService;

import runnables.UserRunnable;

import java.util.Objects;
import java.util.UUID;

import app.firebase.FirebaseRefs;

public class IncomingVideoActivity extends AppCompatActivity {


    public boolean isFinishing = false;
    public FriendsBean friend;
    public VideoCallBinding binding;
    public CallTimer viewModel;
    public SelfUserBean selfUser;
    public Dialog connectingDialog;
    public AudioManager audioManager;
    // 1: earpiece, 2: speaker, 3: bluetooth
    public int audioRoute = 2;
    public boolean isRinging = true;
    public AlertDialog alertDialog;
    public MediaPlayer disconnectSound;
    public DatabaseReference callRef;
    public ValueEventListener callStateListener;
    /**
     * Whole minutes of the call, rewritten by the elapsed observer on every change and read both
     * when the history row is built and by finishCall to decide whether there is anything to add
     * to the user's total.
     */
    public long talkingMinutes;
    public FirebaseAuth auth;
    /**
     * Kept in a field so onDestroy can release the lock acquired in onCreate if it is still held.
     */
    private PowerManager.WakeLock wl;
    private IncomingVideoAudioFocusListener audioFocusListener;
    /**
     * Gate for onBackPressed; within this class only finishCall sets it, so the back key cannot
     * close the screen while the call runs.
     */
    public boolean canExit = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        // FLAG_SECURE keeps the call window out of screenshots and away from non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        binding = VideoCallBinding.inflate(getLayoutInflater(), null);
        canExit=false;

        setContentView(binding.getRoot());


        // Both buttons start hidden; extraButton is revealed by the 20-second post further down,
        // while secondaryButton stays hidden in this class.
        binding.extraButton.setVisibility(View.GONE);
        binding.secondaryButton.setVisibility(View.GONE);

        selfUser =
                PreferenceStore.getInstance(this).loadObject(
                        SelfUserBean.class,
                        "user_self_data"
                );



        //++WAKE SCREEN
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The flags combine a partial wake lock with a request to wake the device on acquire and
        // keep the screen on briefly after release.
        wl = powerManager.newWakeLock(
                (PowerManager.PARTIAL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE),
                getClass().getSimpleName());

        // The timeout lets the system drop the lock after ten minutes even if onDestroy never
        // runs; onDestroy releases it sooner if it is still held.
        wl.acquire(10 * 60 * 1000L /*10 minutes*/);
        //--WAKE SCREEN

        //++UNLOCK SCREEN

        KeyguardManager myKM = (KeyguardManager)
                getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = new Intent(this, CallService.class);
        stopService(intent);

        // requestDismissKeyguard exists only from API 27 (O_MR1), and its callbacks are empty, so
        // the outcome of the request is not acted on; the window flags below are added on every
        // API level.
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.O_MR1) {
            myKM.requestDismissKeyguard(
                    this,
                    new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissSucceeded() {

                        }

                        @Override
                        public void onDismissCancelled() {

                        }

                        @Override
                        public void onDismissError() {

                        }
                    });
        }
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //--UNLOCK SCREEN

        connectingDialog = new Dialog(this);
        // Not cancelable, so back presses and outside touches leave it showing until the room
        // listener sees the room node exist.
        connectingDialog.setCancelable(false);
        connectingDialog.setContentView(R.layout.diloage_call_connecting);

        Window window = connectingDialog.getWindow();

        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        connectingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        connectingDialog.show();

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread in onCreate; after 20 seconds extraButton becomes visible whatever the call state
        // is.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.extraButton.setVisibility(View.VISIBLE);
            }
        }, 20000);

        // Scoped to this activity, so the same CallTimer survives configuration changes of this
        // activity.
        viewModel = new ViewModelProvider(this).get(CallTimer.class);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        audioFocusListener = new IncomingVideoAudioFocusListener(this);
        // Voice-call focus is requested with AUDIOFOCUS_GAIN; it is abandoned both when the room
        // disappears and in onDestroy.
        audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN);

        disconnectSound = MediaPlayer.create(this, R.raw.disconected);

        auth = FirebaseAuth.getInstance();
        callRef = FirebaseRefs.getReference("Friend Video");

        Bundle bundle = getIntent().getExtras();

        // friend is the parcelable passed as "selectedUser"; its room id keys the status write and
        // the room listener below.
        if (bundle != null) {
            friend = bundle.getParcelable("selectedUser");
            Glide.with(this).load(friend.getProfile()).into(binding.avatarImage);
            binding.nameText.setText(friend.getName());
        }

        FirebaseUser currentUser = auth.getCurrentUser();
        // Throws NullPointerException when no user is signed in, ending onCreate before the status
        // write, the page load or the listener.
        Objects.requireNonNull(currentUser);
        currentUser.getUid();

        viewModel.elapsed.observe(this, new Observer() {

            @Override
            public void onChanged(Object o) {
                // elapsed is in milliseconds; shown as mm:ss or hh:mm:ss
                long elapsed = (long) o;
                // Example: 3,725,000 ms gives 3725 s and 62 total minutes, so seconds 5, hours 1,
                // minutes 2 and the text 01:02:05, while talkingMinutes becomes 62, counting the
                // hour. Under an hour, 125,000 ms shows 02:05.
                long totalSeconds = elapsed / 1000;
                long totalMinutes = totalSeconds / 60;
                talkingMinutes = totalMinutes;
                long seconds = totalSeconds % 60;
                long hours = totalMinutes / 60;
                long minutes = totalMinutes % 60;
                String text = hours > 0
                        ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                        : String.format("%02d:%02d", minutes, seconds);
                binding.timerText.setText(text);
            }

        });


        binding.primaryButton.setOnClickListener(new ClickHandler(4, this));
        binding.speakerBtn.setOnClickListener(new ActionClickListener(7, this));
        binding.extraButton.setOnClickListener(new clicks.ClickHandler(7, this));
        // Writes 1 to the room's status child; StatusUpdateListener has an empty body and no
        // failure listener is attached, so the outcome is not acted on.
        FirebaseDatabase.getInstance().getReference().child("Friend Video").child(friend.getRoomId()).child("status").setValue(1).addOnSuccessListener(new StatusUpdateListener());

        binding.webView.setWebChromeClient(new PermissionWebChromeClient());
        // JavaScript is needed by the loaded page, and media in the page may play without a user
        // tap; the "Android" name exposes WebCallInterface to page scripts.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        binding.webView.addJavascriptInterface(
                new WebCallInterface(this),
                "Android");
        // An interface added with addJavascriptInterface is only visible to pages loaded
        // afterwards, so the page load has to come after it.
        loadVideoCallPage();

        callStateListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Room exists: hide the connecting dialog
                    if (connectingDialog.isShowing())
                        connectingDialog.dismiss();
                } else {
                    // Ringer mode is read fresh at this moment; the disconnect tone plays only in
                    // normal mode and stays quiet in silent and vibrate.
                    int mode = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
                    if (mode != AudioManager.RINGER_MODE_SILENT && mode != AudioManager.RINGER_MODE_VIBRATE) {

                        disconnectSound.start();
                    }

                    // The WebView is destroyed, focus dropped and this listener detached before
                    // the history row is inserted and finishCall runs, so no further room events
                    // reach this code.
                    binding.webView.destroy();
                    audioManager.abandonAudioFocus(audioFocusListener);

                    if (callStateListener != null) {
                        callRef.child(friend.getRoomId()).removeEventListener(callStateListener);
                    }

                    HistoryDatabaseClass databaseClass = HistoryDatabaseClass.getInstance(IncomingVideoActivity.this);
                    // Each ended call inserts a new row keyed by a random UUID; the timestamp and
                    // the duration in whole minutes are stored as strings, and the friend's name
                    // fills two columns.
                    databaseClass.getCallHistoryDao().insert(
                            new CallHistoryBean(
                                    UUID.randomUUID().toString(),
                                    friend.getuId(),
                                    friend.getName(),
                                    friend.getProfile(),
                                    System.currentTimeMillis() + "",
                                    friend.getName(),
                                    "VIDEO " + "Call",
                                    (talkingMinutes) + "",
                                    "INCOMING"

                            )

                    );
                    finishCall();
                }
            }

            // Read errors are ignored, so a cancelled listener leaves the screen in its current
            // state.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Attached last; a ValueEventListener first fires with the current value, so the dialog is
        // dismissed at once if the room already exists.
        callRef.child(friend.getRoomId()).addValueEventListener(callStateListener);


    }

    /**
     * With no whole minute talked, nothing is written and the activity exits at once. Otherwise
     * ServerValue.increment adds the minutes atomically on the server. What follows success is
     * left to CallActionSuccessHandler, and canExit is not set on that path here.
     */
    public void finishCall() {
        if (talkingMinutes > 0) {
            FirebaseRefs.getReference("Users").child(selfUser.getuId()).child("talkingmin").setValue(ServerValue.increment(talkingMinutes)).addOnSuccessListener(new CallActionSuccessHandler(0, this));

        } else {
            canExit = true;
            // canExit must be set first, or onBackPressed would only show the toast.
            onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // Each release is guarded because onCreate may not have reached the step that sets it.
        if (callStateListener != null && friend != null) {
            callRef.child(friend.getRoomId()).removeEventListener(callStateListener);
        }
        // isHeld turns false once the ten-minute timeout has expired, so an already dropped lock
        // is not released again.
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        if (audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (disconnectSound != null) {
            AppUtils.releaseAfterPlayback(disconnectSound);
        }
        super.onDestroy();
    }

    /**
     * The script is handed to UserRunnable through post, so that runnable runs on the WebView's UI
     * thread rather than on the caller's thread.
     */
    public void runJavascript(final String script) {
        binding.webView.post(new UserRunnable(this, 8, script));
    }

    /**
     * The page address comes from the SettingsBean stored under "app_data"; the client is set
     * right after loadUrl, and its onPageFinished chooses the argument passed to init.
     */
    public void loadVideoCallPage() {
        SettingsBean data = PreferenceStore.getInstance(IncomingVideoActivity.this).loadObject(SettingsBean.class, "app_data");
        binding.webView.loadUrl(data.getVideoCallUrl());
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When friend's status equals the signed-in uid, ignoring case, init gets the real
                // room id, escaped by toJsStringLiteral, and the timer starts. Otherwise init gets
                // a random UUID, whose letters, digits and dashes need no escaping, and a b_2
                // runnable is posted for three seconds later.
                if (friend.getStatus().equalsIgnoreCase(auth.getUid())) {
                    runJavascript("javascript:init(" + toJsStringLiteral(friend.getRoomId()) + ")");
                    viewModel.startTimer();


                } else {
                    runJavascript("javascript:init(\"" + UUID.randomUUID().toString() + "\")");
                    new Handler().postDelayed(new androidx.activity.b_2(9, IncomingVideoActivity.this), 3000);
                }

            }


        });


    }


    private static String toJsStringLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_') {
                sb.append(c);
            } else {
                // A Java char is 16 bits, so %04x always gives exactly four hex digits; a
                // surrogate pair is escaped as two units, which JavaScript strings join back into
                // one character.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Any value other than 1, 2 or 3 is stored in audioRoute but changes neither the audio path
     * nor the icon.
     */
    public void setAudioRoute(int route) {
        audioRoute = route;
        switch (route) {
            case 2:
                // Speaker and earpiece both stop Bluetooth SCO first, so audio leaves the headset
                // before speakerphone is set.
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(true);
                binding.speakerBtn.setImageResource(R.drawable.ic_speaker_on);
                break;
            case 1:
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
                binding.speakerBtn.setImageResource(R.drawable.ic_speaker_off);
                break;
            case 3:
                // Speakerphone is switched off before SCO starts, so audio does not go to the
                // loudspeaker and the headset at once.
                audioManager.setSpeakerphoneOn(false);
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                binding.speakerBtn.setImageResource(R.drawable.ic_bluetooth);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only after finishCall has set canExit; until then it just shows a
        // short "Call is Active" toast.
        if(canExit)
       super.onBackPressed();
       else
           Toast.makeText(this,"Call is Active",Toast.LENGTH_SHORT).show();
    }
}
