/*
 * Runs an audio call whose media lives in a WebView opened at the configured audio-call URL plus
 * the call id. onCreateView inflates the layout, loads the disconnect sound, takes a wake lock and
 * lock-screen window flags, and registers the back-press callback. onViewCreated then reads both
 * users, takes voice-call audio focus, builds the WebView and attaches a Firebase listener to the
 * call's invite node. endCall tears the call down, stores a history row and adds the minutes to
 * the user's talk total. onDestroyView releases the listener, focus, wake lock, flags and sound.
 */
package com.galbevia.lannodor_.ui.calls.audiocall;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import app.prefs.AppUtils;
import app.firebase.FirebaseRefs;

import java.util.UUID;

import app.prefs.PreferenceStore;

import app.databinding.FragmentAudioCallBinding;

import app.callbacks2.ActionClickListener;
import clicks.ClickHandler;
import app.calls.AudioFocusHandler;
import app.calls.BackPressCallback;
import app.calls.CallAndFeedsObserver;
import app.calls.CallArgs;
import app.calls.CallEndSuccessListener;
import app.calls.CallStatusListener;
import app.calls.CallTimerViewModel;
import app.calls.KeyguardDismissHandler;
import app.calls.LongClickHandler;
import app.listeners.MenuActionClickListener;
import app.ui.listeners.ClickDispatcher;

public class AudioCallFragment extends Fragment {

    public FragmentAudioCallBinding binding;
    public WebView webView;
    /**
     * Holds the WebView's pending file-chooser callback between onShowFileChooser and
     * onActivityResult (request code 100); null when no chooser is open.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Used by endCall to pop this screen off the navigation back stack.
     */
    public NavController ringingHelper;
    /**
     * Route codes follow setAudioRoute: 1 earpiece, 2 speaker (the starting value), 3 Bluetooth.
     */
    public int audioRoute = 2;
    public MainActivity activity;
    public MediaPlayer disconnectSound;
    public SelfUserBean selfUser;
    public TopPikUserBean otherUser;
    public Bundle arguments;
    public AudioManager audioManager;
    public AlertDialog callDialog;
    public boolean isCallActive = false;
    public DatabaseReference inviteRef;
    public CallStatusListener inviteListener;
    public boolean micOn = true;
    public Bundle savedState;
    public CallTimerViewModel viewModel;
    /**
     * Read by endCall, both for the history row and to decide whether the server-side talk total
     * is incremented.
     */
    public long callDurationMinutes;
    public BackPressCallback backPressCallback;
    private AudioFocusHandler audioFocusHandler;
    private PowerManager.WakeLock wakeLock;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The saved WebView state reaches setupWebView through savedInstanceState, where it is
        // restored in place of a fresh page load.
        binding.webView.saveState(outState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (MainActivity) (getActivity());
        ringingHelper = Navigation.findNavController(binding.rootView);
        // Marks the call as starting; endCall overwrites this key with the completed value.
        PreferenceStore.getInstance(activity).putString("call_status", "call_status_init");
        selfUser = PreferenceStore.getInstance(this.requireContext()).getObject(SelfUserBean.class, "user_self_data");
        arguments = getArguments();
        viewModel = new ViewModelProvider(activity).get(CallTimerViewModel.class);
        // The other party comes from the navigation arguments; every later step reads its name,
        // username, profile and id.
        if (arguments != null)
            otherUser = CallArgs.fromBundle(arguments).user;
        binding.tvInviteUserDisplayName.setText(otherUser.getName());
        binding.tvInviteUserUsername.setText(otherUser.getUsername());
        Glide.with(this.requireContext()).load(otherUser.getProfile()).into(binding.civProfile);

        this.audioManager = (AudioManager) this.requireContext().getSystemService(Context.AUDIO_SERVICE);
        this.audioFocusHandler = new AudioFocusHandler(0, this);
        // Focus is requested for the voice-call stream with full gain and is abandoned in
        // onDestroyView with the same handler.
        this.audioManager.requestAudioFocus(this.audioFocusHandler, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);

        // The url parameter receives the call id, which setupWebView appends to the configured
        // base URL.
        setupWebView(CallArgs.fromBundle(arguments).callId, savedInstanceState, otherUser);
        String inviteId = CallArgs.fromBundle(arguments).callId;
        // The same call id names the child under the "invite call" node, so the page and the
        // listener track the same call.
        inviteRef = FirebaseDatabase.getInstance().getReference().child("invite call").child(inviteId);
        inviteListener = new CallStatusListener(this);
        // Stays attached until endCall or onDestroyView removes it.
        inviteRef.addValueEventListener(inviteListener);

        // Observe the elapsed call time
        viewModel.elapsedTime.observe(getViewLifecycleOwner(), new CallAndFeedsObserver(0, this));
    }


    /**
     * Steps run in this order: sound, listener removal, status, dialog, timer, WebView, history,
     * back press, then the talk total or the end dialog. Removing the listener first stops further
     * invite updates from reaching this fragment while it is being torn down.
     */
    public final void endCall(final boolean isShowDialog) {
        final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The disconnect sound plays only in normal ringer mode; silent and vibrate both skip it.
        final int ringerMode = audioManager.getRingerMode();
        //playing call disconnected sound
        if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
            disconnectSound.start();
        }

        if (inviteListener != null) {
            inviteRef.removeEventListener(inviteListener);
        }
        PreferenceStore.getInstance(activity).putString("call_status", "call_status_completed");
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
        }
        viewModel.stopTimer();
        isCallActive = false;
        webView.stopLoading();
        webView.destroy();
        // The row stores a random id, the other user's details, the current epoch milliseconds and
        // the minute count, all as strings.
        final CallHistoryBean callHistoryItem = new CallHistoryBean(
                UUID.randomUUID().toString(),
                otherUser.getuId(),
                otherUser.getName(),
                otherUser.getProfile(),
                System.currentTimeMillis() + "",
                otherUser.getUsername(),
                "AUDIO Call",
                callDurationMinutes + "",
                "RANDOM");

        HistoryDatabaseClass.getInstance(activity).getCallHistoryDao().insert(callHistoryItem);
        viewModel.postCallData("", null);
        // With the callback disabled, a back press is no longer caught by it once the call has
        // ended.
        backPressCallback.setEnabled(false);
        // ServerValue.increment adds atomically on the server. For example, 3 minutes raises
        // talkingmin by 3, and CallEndSuccessListener runs after the write succeeds. At 0 minutes
        // nothing is written, and the screen is popped and the end dialog shown at once.
        if (callDurationMinutes > 0) {
            FirebaseRefs.getReference("Users")
                    .child(selfUser.getuId())
                    .child("talkingmin")
                    .setValue(ServerValue.increment(callDurationMinutes))
                    .addOnSuccessListener(new CallEndSuccessListener(this, isShowDialog));
        } else {
            ringingHelper.popBackStack();
            activity.showCallEndedDialog(callDurationMinutes, isShowDialog, otherUser.getuId(), otherUser.getUsername(), otherUser.getProfile());
        }
    }


    /**
     * The route is stored before the switch. A value outside 1 to 3 is kept but changes neither
     * the audio path nor the button icon.
     */
    public final void setAudioRoute(int route) {
        audioRoute = route;

        switch (audioRoute) {
            case 1:
                // Set audio route to earpiece
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
                binding.speakerBtn.setImageResource(R.drawable.ic_speaker_off);
                break;
            case 2:
                // Set audio route to speaker
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(true);
                binding.speakerBtn.setImageResource(R.drawable.ic_speaker_on);
                break;
            case 3:
                // Set audio route to Bluetooth
                audioManager.setSpeakerphoneOn(false);
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                binding.speakerBtn.setImageResource(R.drawable.ic_bluetooth);
                break;

        }
    }

    /**
     * Each call adds 1 to the user's opentalks counter on the server and then configures the
     * WebView. It loads the page, or restores saved state, and wires the four call buttons.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(String url, Bundle savedInstanceState, TopPikUserBean otherUser) {

        FirebaseRefs.getReference("Users").child(selfUser.getuId()).child("opentalks").setValue(ServerValue.increment(1));
        webView = binding.rootView.findViewById(R.id.web_view);
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        settings.setSupportZoom(false);
        webView.canGoBack();
        binding.callConnect.setVisibility(View.GONE);
        settings.setUserAgentString(String.format("%s [%s/%s]", settings.getUserAgentString(), "App Android", "2.4.4"));
        // Long presses are consumed and long-clicking is disabled, so pressing the page does not
        // open a selection or context menu.
        webView.setOnLongClickListener(new LongClickHandler(0));
        webView.setLongClickable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.loadUrl("about:blank");
                Toast.makeText(requireContext(), "Error occurred, please check network connectivity", Toast.LENGTH_SHORT).show();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Each download is queued with DownloadManager into the public Downloads folder, named
        // from the URL, Content-Disposition and MIME type. The completion receiver unregisters
        // itself on the first broadcast it gets.
        webView.setDownloadListener(new DownloadListener() {
            private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    context.unregisterReceiver(this);
                    Toast.makeText(requireContext(), "Download Completed", Toast.LENGTH_SHORT).show();
                }
            };

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.setDescription("Downloading file...");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

                DownloadManager downloadManager = (DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);

                Toast.makeText(requireContext(), "Downloading...", Toast.LENGTH_SHORT).show();

                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // The receiver is registered after enqueue, for the completion broadcast that
                // follows.
                requireContext().registerReceiver(downloadReceiver, filter);
            }
        });
        webView.setWebViewClient(new CallCallback(this));

        // Camera and microphone requests are granted in full only for pages whose origin matches
        // the configured call URL; every other origin is denied.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                if (isCallOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
                // Cancel any pending callback before replacing it
                if (filePathCallback != null) {
                    // Passing null tells the WebView that the earlier request was cancelled.
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = filePath;

                // Returning true means the callback will be answered later in onActivityResult.
                // When no activity can handle the intent, the callback is dropped and false is
                // returned.
                final Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 100, null);
                } catch (ActivityNotFoundException e) {
                    filePathCallback = null;
                    Toast.makeText(requireContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
        // Restore the WebView state if available
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            final SelfUserBean selfUser = PreferenceStore.getInstance(requireContext()).getObject(SelfUserBean.class, "user_self_data");
            final SettingsBean settingsBean = PreferenceStore.getInstance(requireContext()).getObject(SettingsBean.class, "app_data");
            webView.loadUrl(settingsBean.getAudioCallUrl() + url + "?userName=" + Uri.encode(selfUser.getUsername()));
        }
        // The numeric first arguments select which action each shared listener class performs for
        // its button.
        binding.micBtn.setOnClickListener(new ActionClickListener(1, this));
        binding.speakerBtn.setOnClickListener(new ClickHandler(3, this));
        binding.endCall.setOnClickListener(new ClickDispatcher(3, this));
        binding.lvOngoingCall.setOnClickListener(new MenuActionClickListener(this, 2, otherUser));
    }

    /**
     * Returns false when the origin or the stored settings lack a scheme, host or call URL.
     * Otherwise scheme and host must match ignoring case, and the effective ports must be equal.
     */
    private boolean isCallOrigin(Uri origin) {
        if (origin == null || origin.getScheme() == null || origin.getHost() == null) {
            return false;
        }
        final SettingsBean settingsBean = PreferenceStore.getInstance(requireContext()).getObject(SettingsBean.class, "app_data");
        if (settingsBean == null || settingsBean.getAudioCallUrl() == null) {
            return false;
        }
        final Uri callUri = Uri.parse(settingsBean.getAudioCallUrl());
        return callUri.getScheme() != null && callUri.getScheme().equalsIgnoreCase(origin.getScheme())
                && callUri.getHost() != null && callUri.getHost().equalsIgnoreCase(origin.getHost())
                && effectivePort(callUri) == effectivePort(origin);
    }

    private static int effectivePort(Uri uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        if ("https".equalsIgnoreCase(uri.getScheme())) {
            return 443;
        }
        if ("http".equalsIgnoreCase(uri.getScheme())) {
            return 80;
        }
        return -1;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAudioCallBinding.inflate(inflater, container);
        savedState = savedInstanceState;
        disconnectSound = MediaPlayer.create(requireContext(), R.raw.disconected);
        PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        // The partial lock keeps the CPU running during the call; ACQUIRE_CAUSES_WAKEUP turns the
        // screen on when it is taken.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, getClass().getSimpleName());
        // The timeout releases the lock by itself after ten minutes; onDestroyView releases it
        // earlier if it is still held.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

        // Dismiss keyguard for Android 8.1 (API level 27) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            final KeyguardManager keyguardManager = (KeyguardManager) requireActivity().getSystemService(Context.KEYGUARD_SERVICE);
            final KeyguardManager.KeyguardDismissCallback keyguardCallback = new KeyguardDismissHandler();
            keyguardManager.requestDismissKeyguard(requireActivity(), keyguardCallback);
        }
        // These flags let the call show over the lock screen and keep the display on;
        // onDestroyView clears the same three flags.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        backPressCallback = new BackPressCallback();
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);

        // The Handler uses the looper of the current (main) thread, so the task runs there 20 000
        // ms after the view is created.
        new Handler().postDelayed(new androidx.emoji2.text.m_2(4, this), 20000);
        return binding.rootView;
    }


    /**
     * The call page's WebViewClient; its steps (h_2 kind 8, b_2 kind 7) reach the fragment
     * through this$0, and a main-frame load error reloads the call page 3 s later.
     */
    public static class CallCallback extends WebViewClient {
        public final AudioCallFragment this$0;

        public CallCallback(AudioCallFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A zero delay still defers the step until the current WebView callback has returned.
            new Handler().postDelayed(new h_2(8, this), 0);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            new Handler().postDelayed(new androidx.activity.b_2(7, this), 0);
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The failed page is loaded again after 3 s, without a new setup, so an offline device
            // does not reload in a tight loop or count another open talk.
            if (request.isForMainFrame()) {
                new Handler().postDelayed(view::reload, 3000);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
        if (inviteListener != null) {
            inviteRef.removeEventListener(inviteListener);
        }
        if (audioFocusHandler != null) {
            audioManager.abandonAudioFocus(audioFocusHandler);
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (disconnectSound != null) {
            // The player is handed to AppUtils.releaseAfterPlayback rather than released here
            // directly.
            AppUtils.releaseAfterPlayback(disconnectSound);
        }

    }


}
