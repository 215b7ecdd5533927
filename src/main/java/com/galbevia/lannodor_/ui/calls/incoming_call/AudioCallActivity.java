/*
 * Runs a one-to-one audio call with a friend inside a WebView page whose URL is built from stored
 * settings, a chat id derived from both users' ids, and the user's name. onCreate sets the window
 * flags, AudioSwitch audio routing, a wake lock and keyguard dismissal, then writes status 1 to
 * the chat's "Friend AUDIO" node in Firebase and listens to it with CallHistoryListener.
 * CallWebViewClient and its tasks toggle the loading view, mark the call connected, start the
 * CallTimerViewModel timer and reload the page after errors. Back presses are blocked until
 * allowBackPress is set; endCall tears the call down and closes the screen, and onDestroy releases
 * the audio routing, listener and wake lock. Request codes 22 and 100 link overlay permission and
 * the page's file chooser to onActivityResult.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import engine.EngineCallback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.PictureInPictureParams;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.services.CallService;

import app.databinding.ActivityAudioCallBinding;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import app.calls.CallTimerViewModel;
import app.callbacks2.ActionClickListener;
import app.call.handlers.AudioMuteToggleListener;
import app.call.handlers.AudioCallMenuListener;
import app.call.handlers.LongClickHandler;
import app.call.handlers.DefaultSuccessHandler;
import app.call.handlers.DialogSelectionListener;
import app.call.handlers.EmptyKeyguardDismissCallback;
import app.call.handlers.CallDurationObserver;
import app.call.handlers.CallHistoryListener;
import app.listeners.MenuActionClickListener;

import com.bumptech.glide.Glide;
import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AudioCallActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    public ActivityAudioCallBinding binding;
    public WebView webView;
    public boolean isReady = true;
    public MediaPlayer disconnectPlayer;
    public CallTimerViewModel callViewModel;
    public FriendsBean selectedFriend;
    public String chatId;
    public CallHistoryListener callListener;
    public DatabaseReference callRef;
    public AudioSwitch deviceManager;
    public SettingsBean settings;
    /**
     * True from the moment OnPageFinishedTask runs until endCall resets it.
     */
    public boolean connected = false;
    public long timestamp;
    /**
     * Gate read by onBackPressed; it stays false for the whole call and is set only just before a
     * deliberate close.
     */
    public boolean allowBackPress = false;
    public AudioDevice selectedDevice;
    public AlertDialog dialog;
    public PowerManager.WakeLock wakeLock;
    /**
     * Pending file-chooser callback from the page; at most one is held, and onActivityResult
     * answers and clears it under request code 100.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Maps the routed audio device to the speaker button icon: Bluetooth and wired headsets get
     * their own icons, the earpiece shows the speaker-off icon, and speakerphone or any other
     * value, null included, shows the speaker-on icon.
     */
    public final void updateAudioIcon(AudioDevice device) {
        final int iconRes;
        if (device instanceof AudioDevice.BluetoothHeadset) {
            iconRes = R.drawable.ic_bluetooth;
        } else if (device instanceof AudioDevice.WiredHeadset) {
            iconRes = R.drawable.ic_wired;
        } else if (device instanceof AudioDevice.Earpiece) {
            iconRes = R.drawable.ic_speaker_off;
        } else if (device instanceof AudioDevice.Speakerphone) {
            iconRes = R.drawable.ic_speaker_on;
        } else {
            iconRes = R.drawable.ic_speaker_on;
        }
        binding.speakerButton.setImageResource(iconRes);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the WebView history that onSaveInstanceState stored in the same bundle.
        binding.webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean b, Configuration configuration) {
        // Below Android O the super call is skipped, since this two-argument super method was
        // added in that version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onPictureInPictureModeChanged(b, configuration);
        }
    }

    /**
     * Without overlay permission it first opens the system settings screen under request code 22;
     * onActivityResult checks the permission again and only then enters picture-in-picture.
     */
    public static void enterPictureInPicture(AudioCallActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!Settings.canDrawOverlays(activity)) {
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())), 22);
            } else {
                activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
            }
        } else {
            Toast.makeText(activity, "Picture in picture is not supported", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Tears the call down in a fixed order and then closes the screen; the final back press only
     * gets through because allowBackPress is set just before it.
     */
    public final void endCall() {
        deviceManager.stop();
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The disconnect tone only plays when the ringer is neither silent nor vibrate
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                disconnectPlayer.start();
        }

        // callListener is only assigned when onCreate found a selected friend, so it is null on
        // the early-close path.
        if (callListener != null) {
            callRef.removeEventListener(callListener);
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Stops the elapsed-time counter and clears the connected flag that OnPageFinishedTask
        // set.
        callViewModel.stopTimer();
        connected = false;

        webView.stopLoading();
        webView.destroy();
        callViewModel.postCallData("", null);
        // Must be set before onBackPressed, otherwise the override below would only show the
        // active-call toast.
        allowBackPress = true;
        onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        // While a call runs, back presses are swallowed with a toast; only paths that set
        // allowBackPress first, such as endCall or a missing friend in onCreate, let the activity
        // finish.
        if (allowBackPress) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Call is Active", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView history in the activity bundle so onRestoreInstanceState can restore
        // it after recreation.
        binding.webView.saveState(outState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(FriendsBean user) {
        webView = binding.root.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        settings.setSupportZoom(false);
        webView.canGoBack();

        binding.loadingView.setVisibility(View.GONE);

        WebView.setWebContentsDebuggingEnabled(false);
        // Appends an app tag to the default user agent; for example, a default string D becomes "D
        // [App Android/2.4.4]".
        String appNameAndVersion = String.format("%s [%s/%s]", settings.getUserAgentString(), "App Android", "2.4.4");
        settings.setUserAgentString(appNameAndVersion);

        webView.setOnLongClickListener(new LongClickHandler(0));
        webView.setLongClickable(false);
        webView.getSettings().setJavaScriptEnabled(true);

        // Lets the call page start audio playback without a tap on the page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        // Every load goes to the network, so a reload after an error never shows a cached page.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.loadUrl("about:blank");
                AudioCallActivity activity = AudioCallActivity.this;
                PreferenceStore.getInstance(activity);
                activity.settings = PreferenceStore.loadObject(SettingsBean.class, "app_data");
                PreferenceStore.getInstance(activity);
                SelfUserBean user = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");
                view.loadUrl(activity.settings.getAudioCallUrl() + activity.chatId + "?userName=" + Uri.encode(user.getUsername()));
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            public final BroadcastReceiver completionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    context.unregisterReceiver(this);
                    Toast.makeText(AudioCallActivity.this, "Download Completed", Toast.LENGTH_SHORT).show();
                }
            };

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.setDescription("Downloading file...");

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

                DownloadManager manager = (DownloadManager) AudioCallActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);

                Toast.makeText(AudioCallActivity.this, "Downloading...", Toast.LENGTH_SHORT).show();

                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                AudioCallActivity.this.registerReceiver(completionReceiver, filter);
            }
        });
        // From here on, page start, page finish and main-frame errors go through
        // CallWebViewClient, which posts ShowWebViewTask, OnPageFinishedTask or ReloadOnErrorTask.
        webView.setWebViewClient(new CallWebViewClient(this));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Microphone and other page permission requests are granted in full only when the
                // requesting origin matches the configured call URL; any other origin is denied.
                if (isCallOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only one chooser callback is kept; an older pending one is answered with null so
                // that page request finishes before the new one replaces it.
                if (AudioCallActivity.this.filePathCallback != null) {
                    AudioCallActivity.this.filePathCallback.onReceiveValue(null);
                    AudioCallActivity.this.filePathCallback = null;
                }
                AudioCallActivity.this.filePathCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    // Request code 100 routes the result to onActivityResult, which hands the
                    // picked files to this callback.
                    AudioCallActivity.this.startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    // Returning false after clearing the callback tells the WebView that no
                    // chooser was shown.
                    AudioCallActivity.this.filePathCallback = null;
                    Toast.makeText(AudioCallActivity.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }

                return true;
            }
        });

        PreferenceStore.getInstance(this);
        this.settings = PreferenceStore.loadObject(SettingsBean.class, "app_data");
        PreferenceStore.getInstance(this);
        SelfUserBean user2 = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");
        String url = this.settings.getAudioCallUrl() + this.chatId + "?userName=" + Uri.encode(user2.getUsername());
        webView.loadUrl(url);

        binding.muteButton.setOnClickListener(new AudioMuteToggleListener(this, 1));

        binding.speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<AudioDevice> devices = deviceManager.getAvailableAudioDevices();
                AudioDevice current = deviceManager.getSelectedAudioDevice();
                selectedDevice = current;
                // With no device selected nothing opens; otherwise the dialog preselects the
                // current device's position, or no row if the device is absent from the list.
                if (current != null) {
                    int index = devices.indexOf(current);
                    // Names are added in the same order as the devices, so a dialog row position
                    // is also the index into the list handed to DialogSelectionListener.
                    CharSequence[] names = new ArrayList<CharSequence>() {{
                        for (AudioDevice device : devices) {
                            add(device.getName());
                        }
                    }}.toArray(new CharSequence[0]);

                    new AlertDialog.Builder(AudioCallActivity.this)
                            .setTitle("Select device")
                            .setSingleChoiceItems(names, index, new DialogSelectionListener(AudioCallActivity.this, 0, devices))
                            .create()
                            .show();
                }
            }
        });

        binding.menuButton.setOnClickListener(new AudioCallMenuListener(this, 1));

        binding.endButton.setOnClickListener(new MenuActionClickListener(this, 3, user));

        binding.backButton.setOnClickListener(new ActionClickListener(5, this));
    }

    private boolean isCallOrigin(Uri origin) {
        if (origin == null || settings == null || settings.getAudioCallUrl() == null) {
            return false;
        }
        Uri callUrl = Uri.parse(settings.getAudioCallUrl());
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(callUrl.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(callUrl.getHost())
                && origin.getPort() == callUrl.getPort();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes 22 and 100 are handled; any other result falls through with no
        // action.
        switch (requestCode) {
            case 22:
                // Code 22 comes back from the overlay settings screen, so the permission is
                // checked again before entering picture-in-picture.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Settings.canDrawOverlays(this)) {
                        enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
                    } else {
                        Toast.makeText(this, "PIP permission denied", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 100:
                // Hand the chosen files back to the page that opened the file chooser
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    filePathCallback = null;
                }
                return;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on and marks the window secure, which keeps its content out of
        // screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityAudioCallBinding.inflate(getLayoutInflater());
        allowBackPress = false;
        setContentView(binding.root);
        // The picture-in-picture button is hidden where that API is unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.pipButton.setVisibility(View.GONE);
        }
        this.deviceManager = new AudioSwitch(this);
        // AudioSwitch reports changes to the device list to the listener passed here.
        this.deviceManager.start(new EngineCallback(DEFAULT_STATE, this));
        // Each available device is selected in turn, so the last one in the list stays selected
        // and its icon is shown; with an empty list the selection and icon are left as they were.
        Iterator it = this.deviceManager.getAvailableAudioDevices().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AudioDevice device = (AudioDevice) it.next();
            AudioSwitch audioDeviceManager = this.deviceManager;
            AudioDevice current = audioDeviceManager.getSelectedAudioDevice();
            this.selectedDevice = device;
            audioDeviceManager.selectDevice(device);
            updateAudioIcon(this.selectedDevice);
        }
        // An activate failure is ignored here; OnPageFinishedTask calls activate again after the page
        // loads.
        try {
            this.deviceManager.activate();
        } catch (Exception e) {
        }
        // Loaded once here and played by endCall only when the ringer is in normal mode.
        disconnectPlayer = MediaPlayer.create(this, R.raw.disconected);
        // The partial wake lock keeps the CPU running and wakes the device when acquired; it stays
        // held until onDestroy releases it.
        this.wakeLock = ((PowerManager) AudioCallActivity.this.getSystemService(Context.POWER_SERVICE)).
                newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                        AudioCallActivity.this.getClass().getSimpleName());
        wakeLock.acquire();
        KeyguardManager mGameKeyguardManager = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Asks the system to drop the lock screen on Android 8.1 and later; the window flags
            // below also let the screen show over the lock screen and turn the display on.
            mGameKeyguardManager.requestDismissKeyguard(this, new EmptyKeyguardDismissCallback());
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        new Handler().postDelayed(new androidx.activity.h_2(9, this), 20000);
        binding.pipButton.setOnClickListener(new AudioMuteToggleListener(this, DEFAULT_STATE));
        // The caller passes the friend as the "selectedUser" parcelable extra.
        selectedFriend = getIntent().getExtras().getParcelable("selectedUser");

        if (selectedFriend == null) {
            // Without a user there is no call to set up, so back is let through and the screen
            // closes.
            allowBackPress = true;
            onBackPressed();
        } else {
            PreferenceStore.getInstance(this);
            SelfUserBean self = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");
            // chatId comes from both user ids and is the key under "Friend AUDIO" and the path
            // segment of the call URL, so it must be set before setupWebView runs.
            chatId = AppUtils.hashSortedPair(self.getuId(), selectedFriend.getuId());
            callViewModel = new ViewModelProvider(this).get(CallTimerViewModel.class);
            binding.nameText.setText(selectedFriend.getName());
            binding.statusText.setVisibility(View.GONE);
            Glide.with(this).load(selectedFriend.getProfile()).into(binding.profileImage);
            stopService(new Intent(this, CallService.class));
            setupWebView(selectedFriend);
            selectedFriend.getuId();
            new Bundle();
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
            // Writes status 1 for this chat; DefaultSuccessHandler receives the success of the
            // write.
            ref.child("Friend AUDIO").child(this.chatId).child("status").setValue(Integer.valueOf(1)).addOnSuccessListener(new DefaultSuccessHandler(DEFAULT_STATE));
            callRef = ref.child("Friend AUDIO").child(this.chatId);
            callListener = new CallHistoryListener(this);
            // Kept in callListener and callRef so endCall and onDestroy can detach this same
            // listener.
            callRef.addValueEventListener(callListener);
            binding.hangupButton.setOnClickListener(new AudioCallMenuListener(this, DEFAULT_STATE));
            // Observed with this activity as lifecycle owner, so updates stop once it is
            // destroyed.
            callViewModel.elapsedTime.observe(this, new CallDurationObserver(this));
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding.webView.destroy();
        // Also released here for a screen that is destroyed without endCall.
        deviceManager.stop();
        if (callListener != null) {
            callRef.removeEventListener(callListener);
        }
        // Released only when still held, since releasing an unheld wake lock throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
