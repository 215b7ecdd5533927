/*
 * Runs an audio call in a full-screen activity that loads a web call page in a WebView and routes
 * audio with AudioSwitch. onCreate sets window and keyguard flags, takes a wake lock and starts
 * AudioSwitch. When the intent carries a friend, it derives the meeting id from both user ids,
 * writes a status to Firebase and calls setupWebView, which builds the page URL from stored
 * settings and wires the buttons. PageEventWebViewClient shows a loader while a page loads, starts
 * the call timer once it finishes, and reloads the call URL after a main-frame error.
 * onActivityResult completes two flows started elsewhere: file picks for the page (request 100)
 * and the overlay permission needed before picture-in-picture (request 22).
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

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
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.h_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.services.CallService;

import app.call.handlers.AudioDeviceHandler;
import app.call.handlers.CallTimerObserver;
import app.call.handlers.DefaultSuccessHandler;
import app.call.handlers.DialogSelectionListener;
import app.call.handlers.LongClickHandler;
import app.call.handlers.MeetingMuteToggleListener;
import app.call.handlers.SilentKeyguardDismissCallback;
import app.calls.CallTimerViewModel;
import app.callbacks2.ActionClickListener;
import app.databinding.ActivityAudioCallBinding;
import app.listeners.MenuActionClickListener;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import app.ui.listeners.ClickDispatcher;

import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import java.util.ArrayList;
import java.util.List;

public class AudioCallMeetingActivity extends AppCompatActivity {


    public ActivityAudioCallBinding binding;

    public WebView webView;

    /**
     * Set in onCreate from both user ids, then reused as the Firebase node key and in every call
     * page URL; it stays null when no friend is passed.
     */
    public String meetingId;

    public MediaPlayer disconnectPlayer;
    private PowerManager.WakeLock wakeLock;
    public boolean pendingStart = true;

    /**
     * Pending file-chooser callback from the page. At most one is kept, and it is cleared once
     * answered in onActivityResult or when no chooser can open.
     */
    public ValueCallback<Uri[]> uploadCallback;

    public FriendsBean friend;
    /**
     * Set to true in onPageFinished once a page has loaded.
     */
    public boolean pageLoaded = false;

    public AudioSwitch audioSwitch;
    /**
     * In onCreate this becomes the last available device; it is read again from AudioSwitch
     * whenever the audio icon is tapped.
     */
    public AudioDevice selectedDevice;

    public AlertDialog deviceDialog;

    public CallTimerViewModel callViewModel;
    public static final int ZERO_FLAG = 0;
    /**
     * Enter Picture-in-Picture mode on supported devices (Android O+).
     * Shows a toast on unsupported versions.
     */

    public static void enterPictureInPicture(AudioCallMeetingActivity activity) {
        // Overlay permission is checked first. Without it, the settings screen opens with request
        // code 22, and onActivityResult enters picture-in-picture if permission was granted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 22);
            } else {
                PictureInPictureParams params = new PictureInPictureParams.Builder().build();
                activity.enterPictureInPictureMode(params);
            }
        } else {
            Toast.makeText(activity, "Picture in picture is not supported", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(FriendsBean friendsBean)
    {

        webView = binding.getRoot().findViewById(R.id.web_view);


        WebSettings webViewSettings = webView.getSettings();

        webViewSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        webViewSettings.setSupportZoom(false);
        webView.canGoBack();
        binding.loader.setVisibility(View.GONE);

        WebView.setWebContentsDebuggingEnabled(false);
        String userAgent = webViewSettings.getUserAgentString();
        // Appends a tag to the stock agent, so an agent "X" becomes "X [App Android/2.4.4]".
        webViewSettings.setUserAgentString(String.format("%s [%s/%s]", userAgent, "App Android", "2.4.4"));
        webView.setOnLongClickListener(new LongClickHandler(1));
        webView.setLongClickable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setAllowFileAccess(true);

        // Every load bypasses the cache, so a reload after an error fetches the page again.
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Reload the call page after an error
                view.loadUrl("about:blank");

                PreferenceStore.getInstance(AudioCallMeetingActivity.this);
                SettingsBean settingsBean = PreferenceStore.getObject(SettingsBean.class, "app_data");
                PreferenceStore.getInstance(AudioCallMeetingActivity.this);
                SelfUserBean userBean = PreferenceStore.getObject(SelfUserBean.class, "user_self_data");

                view.loadUrl(settingsBean.getAudioCallUrl()+meetingId+"?userName="+Uri.encode(userBean.getUsername()));

                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Hands each page download to DownloadManager, saved in the public Downloads folder under
        // a name guessed from the URL, Content-Disposition and MIME type.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Start download here
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                request.setTitle(fileName);
                request.setDescription("Downloading file...");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

                // Get service system, and start the download
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
                Toast.makeText(AudioCallMeetingActivity.this, "Downloading...", Toast.LENGTH_SHORT).show();

                // Register a receiver to handle download completion
                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // The receiver unregisters itself on the first completion broadcast, so it is
                // registered afresh for each download.
                registerReceiver(downloadCompleteReceiver, intentFilter);
            }

            private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    context.unregisterReceiver(this);
                    // Download completed
                    Toast.makeText(AudioCallMeetingActivity.this, "Download Completed", Toast.LENGTH_SHORT).show();
                }
            };
        });

        webView.setWebViewClient(new PageEventWebViewClient(AudioCallMeetingActivity.this));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // A request that is still open is answered with null first, so the page is not
                // left waiting when the new callback replaces it.
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                uploadCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();

                try {
                    // Request code 100 is matched in onActivityResult, which passes the picked
                    // URIs to uploadCallback.
                    startActivityForResult(intent, 100);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the intent, the callback is dropped and false is
                    // returned, telling WebView this callback will not be called.
                    uploadCallback = null;
                    Toast.makeText(AudioCallMeetingActivity.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }

            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // All requested resources are granted together, but only to pages whose scheme and
                // host match the configured call URL; any other origin is denied.
                if (isCallPageOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

        });

        //Load the WebView with the specified URL
        PreferenceStore.getInstance(AudioCallMeetingActivity.this);
        SelfUserBean userBean = PreferenceStore.getObject(SelfUserBean.class, "user_self_data");
        PreferenceStore.getInstance(AudioCallMeetingActivity.this);
        SettingsBean settingsBean = PreferenceStore.getObject(SettingsBean.class, "app_data");

        // With a call URL ending in "/call/", meeting id "m1" and username "Ann Lee", this gives
        // ".../call/m1?userName=Ann%20Lee". Because nothing is inserted between the parts, the
        // base URL must already end with its separator.
        String url = settingsBean.getAudioCallUrl()+meetingId+"?userName="+Uri.encode(userBean.getUsername());

        Log.d("TAG", "getAudioCallUrl: "+url);

        webView.loadUrl(url);

        binding.speakerToggleBtn.setOnClickListener(new MeetingMuteToggleListener(AudioCallMeetingActivity.this, 1));

        binding.audioIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {

                     List<AudioDevice> availableAudioDevices = audioSwitch.getAvailableAudioDevices();
                     selectedDevice = audioSwitch.getSelectedAudioDevice();

                     // No dialog opens while AudioSwitch reports no selected device.
                     if (selectedDevice != null) {
                         int selectedDeviceIndex = availableAudioDevices.indexOf(selectedDevice);

                         // Names are added in list order, so both the checked index and the index
                         // DialogSelectionListener gets refer to positions in
                         // availableAudioDevices.
                         ArrayList<String> audioDeviceNames = new ArrayList<>();
                         for (AudioDevice device : availableAudioDevices) {
                             audioDeviceNames.add(device.getName());
                         }

                         AlertDialog.Builder builder = new AlertDialog.Builder(AudioCallMeetingActivity.this)
                                 .setTitle("Select device")
                                 .setSingleChoiceItems(audioDeviceNames.toArray(new CharSequence[0]),
                                         selectedDeviceIndex,
                                         new DialogSelectionListener(AudioCallMeetingActivity.this, 1, availableAudioDevices));


                         builder.create().show();
                     }
                 }
             });

        binding.endCallBtn.setOnClickListener(new ClickDispatcher(5,AudioCallMeetingActivity.this));

        binding.menuBtn.setOnClickListener(new MenuActionClickListener(AudioCallMeetingActivity.this, 4,friendsBean));

        binding.actionBtn.setOnClickListener(new ActionClickListener(6,AudioCallMeetingActivity.this));
    }

    /**
     * Compares only scheme and host with those of the stored call URL, ignoring case, port and
     * path. A host that differs only in letter case matches, but http against an https call URL
     * does not. Returns false when the origin, the settings or the URL is missing.
     */
    private boolean isCallPageOrigin(Uri origin) {
        PreferenceStore.getInstance(AudioCallMeetingActivity.this);
        SettingsBean settingsBean = PreferenceStore.getObject(SettingsBean.class, "app_data");
        if (origin == null || settingsBean == null || settingsBean.getAudioCallUrl() == null) {
            return false;
        }
        Uri callUri = Uri.parse(settingsBean.getAudioCallUrl());
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(callUri.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(callUri.getHost());
    }

    /**
     * Any device type not listed, including null, gets the speaker-on icon, the same as
     * Speakerphone.
     */
    public void updateAudioIcon(AudioDevice device) {
        int iconRes;
        if (device instanceof AudioDevice.BluetoothHeadset) {
            iconRes = R.drawable.ic_bluetooth;
        } else if (device instanceof AudioDevice.WiredHeadset) {
            iconRes = R.drawable.ic_wired;
        } else if (device instanceof AudioDevice.Earpiece) {
            iconRes = R.drawable.ic_speaker_off;
        } else if (device instanceof AudioDevice.Speakerphone) {
            iconRes = R.drawable.ic_speaker_on;
        }
        else {
            iconRes = R.drawable.ic_speaker_on;
        }
        binding.audioIcon.setImageResource(iconRes);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deliver the file chooser result to the web page
        if (requestCode == 100 && uploadCallback != null) {
            uploadCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadCallback = null;
        }
        // Return from the overlay settings screen opened by enterPictureInPicture. Permission is
        // checked again instead of relying on resultCode.
        if (requestCode == 22) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Settings.canDrawOverlays(this)) {
                    PictureInPictureParams params = new PictureInPictureParams.Builder().build();
                    enterPictureInPictureMode(params);
                } else {
                    // Permission denied, handle accordingly
                    Toast.makeText(this, "PIP permission denied", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onBackPressed()
    {
        // Back is passed on only when callActive is true; otherwise a toast is shown and the
        // activity stays.
        if (callActive)
        {
            super.onBackPressed();
        }
        else
        {
            Toast.makeText(this, "Call is Active", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use getWindow() to access the Window instance
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE keeps the call screen out of screenshots and off non-secure displays. Both
        // window flags are set before super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        binding = ActivityAudioCallBinding.inflate(getLayoutInflater());

        callActive = false;

        setContentView(binding.getRoot());

        // Initialize and manage the audio device
        audioSwitch = new AudioSwitch(this);
        // The device handler is registered before devices are listed; it is activate below that
        // routes audio.
        audioSwitch.start(new AudioDeviceHandler(this, 0));

        // Each available device is selected in turn, so the last one in the list ends up selected
        // with its icon shown. With an empty list, selectedDevice stays null.
        for (AudioDevice device : audioSwitch.getAvailableAudioDevices()) {
            selectedDevice = device;
            audioSwitch.selectDevice(device);
            updateAudioIcon(selectedDevice);
        }

        try {
            // A failure to activate is swallowed, so the rest of onCreate still runs.
            audioSwitch.activate();
        }
        catch (Exception ignored)
        {

        }

        disconnectPlayer = MediaPlayer.create(this, R.raw.disconected);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        int wakeLockFlags = PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
        wakeLock = powerManager.newWakeLock(wakeLockFlags, getClass().getSimpleName());
        // onDestroy releases the lock, or it releases itself after 10 × 60 × 1000 = 600,000 ms.
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when it is taken.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

        KeyguardManager manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= 27) {
          // On API 27 and later, the lockscreen is asked to dismiss; older versions rely only on
          // the window flags below.
          manager.requestDismissKeyguard(this, new SilentKeyguardDismissCallback());
        }

        int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        getWindow().addFlags(flags);

        // Posts to this thread's looper 20,000 ms (20 s) after creation.
        new Handler().postDelayed(new h_2(10, AudioCallMeetingActivity.this), 20000);

        binding.muteBtn.setOnClickListener(new MeetingMuteToggleListener(AudioCallMeetingActivity.this, 0));

      Intent intent = getIntent();
      Bundle bundle = intent.getExtras();

      // The friend comes from the "selectedUser" extra. When it is absent, nothing below is set
      // up, and meetingId and callViewModel stay null.
      friend = bundle.getParcelable("selectedUser");

      if (friend != null) {
          PreferenceStore.getInstance(AudioCallMeetingActivity.this);
          SelfUserBean selfUserBean = PreferenceStore.getObject(SelfUserBean.class, "user_self_data");
          // Derived from the user's own uid and the friend's uid. The same id keys the Firebase
          // node below and the call page URL built in setupWebView.
          meetingId = AppUtils.hashSortedPair(selfUserBean.getuId(), friend.getuId());

          // Scoped to this activity, so the timer state survives configuration changes.
          callViewModel = new ViewModelProvider(AudioCallMeetingActivity.this).get(CallTimerViewModel.class);

          binding.nameText.setText(friend.getName());
          binding.addFriendView.setVisibility(View.GONE);

          Glide.with(AudioCallMeetingActivity.this).load(friend.getProfile()).into(binding.profileImage);

          Intent intent1 = new Intent(AudioCallMeetingActivity.this, CallService.class);
          stopService(intent1);

          setupWebView(friend);

          // DefaultSuccessHandler is called only if this write succeeds; a failure has no listener
          // here.
          FirebaseDatabase.getInstance().getReference().child("Friend AUDIO")
                  .child(meetingId)
                  .child("status")
                  .setValue(1)
                  .addOnSuccessListener(new DefaultSuccessHandler(1));

          binding.backBtn.setOnClickListener(new ActionClickListener(6, AudioCallMeetingActivity.this));

          // Updates are delivered only while the activity is started; the timer itself starts in
          // onPageFinished.
          callViewModel.elapsedTime.observe(this, new CallTimerObserver(AudioCallMeetingActivity.this));

      }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.webView.restoreState(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.webView.saveState(outState);
    }



    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below Android O there is no picture-in-picture callback to forward.
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown runs after super: the WebView is destroyed, AudioSwitch stopped, and the wake
        // lock released only if still held. Its 10-minute timeout may already have freed it, and
        // releasing an unheld lock throws.
        binding.webView.destroy();
        audioSwitch.stop();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Read by onBackPressed; onCreate resets it to false.
     */
    public boolean callActive = false;



    /**
     * Inner client that reports page progress back to the activity. Because it is non-static, it
     * also reaches the outer binding, callViewModel and meetingId directly.
     */
    public final class PageEventWebViewClient extends WebViewClient {


        private final AudioCallMeetingActivity activity;


        PageEventWebViewClient(AudioCallMeetingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Posted with a 0 ms delay, so the loader change runs on a later pass of the main
            // loop, after this callback returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.loader.setVisibility(View.VISIBLE);
                }
            }, 0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs after every finished load, including the about:blank and reload loads that
            // follow an error.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.pageLoaded = true;
                    binding.loader.setVisibility(View.GONE);
                    callViewModel.startTimer();
                }
            }, 0);

        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload reports errors for subresources as well as the main frame. Only a
            // main-frame error blanks the page and reloads the full call URL, 3 s later so that an
            // offline device does not reload in a tight loop.
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reload the call page after an error
                    view.loadUrl("about:blank");

                    PreferenceStore.getInstance(AudioCallMeetingActivity.this);
                    SettingsBean settingsBean = PreferenceStore.getObject(SettingsBean.class, "app_data");
                    PreferenceStore.getInstance(AudioCallMeetingActivity.this);
                    SelfUserBean userBean = PreferenceStore.getObject(SelfUserBean.class, "user_self_data");

                    // Uses the same URL form as setupWebView, rebuilt from the settings read at
                    // reload time.
                    view.loadUrl(settingsBean.getAudioCallUrl()+meetingId+"?userName="+Uri.encode(userBean.getUsername()));

                }
            }, 3000);
        }
    }


}
