/*
 * Runs one side of a video call inside a WebView. On view creation it wakes the device, shows a
 * non-cancelable connecting dialog, takes voice-call audio focus, works out the peer from the call
 * arguments and loads the call page. When the page finishes, comparing the call's creator with the
 * signed-in user decides how the page's init script is started. A Firebase listener on the
 * creator's entry under "Video Call Final" stays attached until onDestroyView, which also undoes
 * the wake lock, audio focus and window flags. endCall records history and then leaves the screen.
 */
package com.galbevia.lannodor_.ui.calls.new_video_call;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import app.prefs.AppUtils;
import app.calls.AudioFocusHandler;
import app.callbacks2.ActionClickListener;
import clicks.ClickHandler;
import app.databinding.VideoCallBinding;
import app.firebase.FirebaseRefs;
import app.ui.listeners.ClickDispatcher;
import app.prefs.PreferenceStore;
import app.videocall.CallArgs;
import app.videocall.CallDurationObserver;
import app.videocall.CallStatusListener;
import app.videocall.CallSuccessListener;
import app.videocall.CallTimer;
import app.videocall.JsBridge;
import app.videocall.KeyguardDismissListener;
import app.videocall.PermissionChromeClient;
import app.videocall.RemoteAvatarListener;
import app.videocall.RemoteNameListener;
import app.videocall.VideoCallStepRunnable;
import widgets.ViewClickHandler;

import org.json.JSONObject;

import java.util.Objects;
import java.util.UUID;

public class VideoCallFragment extends Fragment {

    public VideoCallBinding binding;
    public MainActivity mainActivity;
    public CallTimer viewModel;
    public boolean connected = false;
    // 1: earpiece, 2: speaker, 3: bluetooth
    public int audioRoute = 2;
    public MediaPlayer disconnectSound;
    public AudioManager audioManager;
    public DatabaseReference callRef;
    public CallStatusListener callValueListener;
    public FirebaseAuth auth;
    public CallArgs callArgs;
    /**
     * remoteUid is set only from callArgs.createdBy, so it names the call's creator; remoteUserId
     * names the other participant, starts empty and is set in onViewCreated and again in
     * onPageFinished.
     */
    public String remoteUid, remoteUserId = "";
    public Dialog connectingDialog;
    public AlertDialog alertDialog;
    public NavController navController;
    public SelfUserBean selfUser;
    /**
     * Read by endCall, which stores it as text in the history row and adds it to talkingmin only
     * when it is above zero.
     */
    public long talkDuration;
    public boolean micOn = true;
    public BackPressHandler backCallback;
    private PowerManager.WakeLock mWakeLock;
    private AudioFocusHandler afChangeListener;


    public static final int DEFAULT_ID = 0;
    public String peerDisplayName,peerUsername;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VideoCallBinding.inflate(inflater, container);

        // Created enabled and tied to the view lifecycle, so it swallows system back while this
        // view exists unless endCall disables it first.
        backCallback=new BackPressHandler();
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);

        return binding.root;
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivity = (MainActivity) getActivity();


        binding.extraButton.setVisibility(View.GONE);

        PreferenceStore.getInstance(mainActivity).putString("call_status", "call_status_init");
        navController = Navigation.findNavController(binding.root);

        selfUser = PreferenceStore.getInstance(getContext()).loadObject(SelfUserBean.class,"user_self_data");

        PowerManager pm = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, this.getClass().getSimpleName());
        // The timeout, 10 * 60 * 1000 = 600000 ms (ten minutes), frees the lock on its own if
        // onDestroyView never releases it.
        mWakeLock.acquire(10 * 60 * 1000L);

        KeyguardManager myKM = (KeyguardManager) requireActivity().getSystemService(Context.KEYGUARD_SERVICE);

        // requestDismissKeyguard exists only from API 27 (O_MR1), so older devices rely on the
        // window flags set next.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            KeyguardManager.KeyguardDismissCallback callback = new KeyguardDismissListener();
            myKM.requestDismissKeyguard(requireActivity(), callback);
        }

        // Lets the call show over the lock screen and keeps the display on; onDestroyView clears
        // the same three flags.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        connectingDialog = new Dialog(getContext());
        connectingDialog.setCancelable(false);
        connectingDialog.setContentView(R.layout.diloage_call_connecting);

        Window window = connectingDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        connectingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        connectingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        connectingDialog.show();

        // The no-argument Handler uses this thread's looper, so step 0 runs on the main thread
        // 20000 ms (20 s) after the dialog appears.
        new Handler().postDelayed(new VideoCallStepRunnable(this, 0), 20000);


        // Scoped to the activity, so the timer state outlives this fragment's view and is shared
        // with other fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(CallTimer.class);

        audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);

        afChangeListener = new AudioFocusHandler(2, this);

        // Focus is asked for the voice-call stream with lasting gain; onDestroyView passes the
        // same listener instance to abandonAudioFocus, which is how the release is matched.
        audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);

        // MediaPlayer.create returns null when it cannot prepare the sound, which is why
        // onDestroyView checks for null.
        disconnectSound = MediaPlayer.create(getContext(), R.raw.disconected);

        auth = FirebaseAuth.getInstance();
        // The same node VideoCallSearch.createCallEntry writes, where each entry is keyed by its
        // creator's uid.
        callRef = FirebaseRefs.ref("Video Call Final");

        callArgs = CallArgs.fromBundle(getArguments());

        remoteUid = callArgs.createdBy;

        // Picks the participant who is not this user: if self uid X equals incoming X, the peer is
        // the creator; if this user created the call, the peer is the incoming uid.
        if (selfUser.getuId().equals(callArgs.incoming)) {
            remoteUserId = remoteUid;
        } else {
            remoteUserId = callArgs.incoming;
        }

        FirebaseUser user = auth.getCurrentUser();
        Objects.requireNonNull(user).getUid();

        FirebaseDatabase.getInstance().getReference().child("Users").child(remoteUserId).child("username").addListenerForSingleValueEvent(new RemoteNameListener(this));

        FirebaseDatabase.getInstance().getReference().child("Users").child(remoteUserId).child("profile").addListenerForSingleValueEvent(new RemoteAvatarListener(this));

        viewModel.elapsed.observe(getViewLifecycleOwner(), new CallDurationObserver(this));

        binding.primaryButton.setOnClickListener(new ViewClickHandler(7,this));

        binding.speakerBtn.setOnClickListener(new ActionClickListener(9,this));

        binding.extraButton.setOnClickListener(new ClickHandler(9,this));

        binding.webView.setWebChromeClient(new PermissionChromeClient());

        binding.webView.getSettings().setJavaScriptEnabled(true);

        binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Page scripts reach JsBridge as window.Android; interfaces take effect on the next page
        // load, so this must come before setupWebView calls loadUrl.
        binding.webView.addJavascriptInterface(new JsBridge(this), "Android");

        setupWebView();

        callValueListener = new CallStatusListener(this);

        // Unlike the single-value reads above, this listener stays attached until onDestroyView
        // removes it from the same child path.
        callRef.child(remoteUid).addValueEventListener(callValueListener);


        binding.secondaryButton.setOnClickListener(new ClickDispatcher(9,this));
    }

    /**
     * Saves a history row, then leaves the screen directly or after the talkingmin update
     * succeeds; b is only passed on to the ended dialog or CallSuccessListener.
     */
    public final void endCall(boolean b) {

        // The row gets a random UUID key, the current epoch milliseconds as text, peerDisplayName
        // in two slots and talkDuration as text.
        HistoryDatabaseClass
                .getInstance(mainActivity)
                .getCallHistoryDao()
                .insert(
                        new CallHistoryBean(
                                UUID.randomUUID().toString(),
                                "",
                                peerDisplayName,
                                peerUsername,
                                "" + System.currentTimeMillis(),
                                peerDisplayName,
                                "VIDEO Call",
                                talkDuration + "",
                                "RANDOM"
                        )
                );

        // With talkDuration 0 nothing is written and the screen closes at once; with 45,
        // talkingmin rises by 45 on the server and CallSuccessListener runs only once that write
        // succeeds.
        if (talkDuration > 0) {
            FirebaseRefs.ref("Users").child(selfUser.getuId()).child("talkingmin").setValue(ServerValue.increment(talkDuration)).addOnSuccessListener(new CallSuccessListener(this, b));
        } else {
            // Turns off the back-swallowing callback before popping this screen and showing the
            // call-ended dialog.
            backCallback.setEnabled(false);
            navController.popBackStack();
            mainActivity.showCallEndedDialog(talkDuration,b,remoteUserId,peerDisplayName,peerUsername);
        }

    }

    /**
     * Posting to the WebView's queue runs evaluateJavascript on the UI thread, so callers on other
     * threads can use this; the result callback is null, so return values are dropped.
     */
    public final void runJavascript(final String js) {
        binding.webView.post(new Runnable() {
            @Override
            public void run() {
                binding.webView.evaluateJavascript(js, null);
            }
        });
    }

    public final void setupWebView() {

        SettingsBean appDataBean = PreferenceStore.getInstance(getContext()).loadObject(SettingsBean.class,"app_data");

        binding.webView.loadUrl(appDataBean.getVideoCallUrl());

        // Set in the same main-thread pass as loadUrl, before the load can finish, so
        // onPageFinished still reaches this client.
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                FirebaseDatabase.getInstance().getReference().child("Users").child(selfUser.getuId()).child("opentalks").setValue(ServerValue.increment(1));


                // Compared case-insensitively: when the creator is the signed-in user, this device
                // made the entry and joins with the stored connId; JSONObject.quote wraps it in
                // double quotes and escapes quotes and backslashes so it forms a valid JavaScript
                // string.
                if (remoteUid.equalsIgnoreCase(auth.getUid())) {
                    runJavascript("javascript:init(" + JSONObject.quote(callArgs.connId) + ")");
                    viewModel.startTimer();
                } else {
                    // Otherwise the page starts with a fresh random id, the peer is reset to the
                    // creator and step 1 is posted to run after 3000 ms (3 s).
                    runJavascript("javascript:init(\"" + UUID.randomUUID().toString() + "\")");
                    remoteUserId = remoteUid;

                    new Handler().postDelayed(new VideoCallStepRunnable(VideoCallFragment.this, 1), 3000);
                }
            }


        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released only if still held, since the ten-minute timeout may already have freed it and
        // releasing an unheld lock throws.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (callValueListener != null) {
            callRef.child(remoteUid).removeEventListener(callValueListener);
        }
        audioManager.abandonAudioFocus(afChangeListener);
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (disconnectSound != null) {
            AppUtils.releaseAfterPlayback(disconnectSound);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

    }

    /**
     * Stores state first, so values other than 1, 2 or 3 are kept in audioRoute but change neither
     * the audio output nor the icon.
     */
    public final void setAudioRoute(int state) {
        audioRoute = state;

        switch (state) {
            case 1:
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
                binding.speakerBtn.setImageResource(R.drawable.ic_speaker_off);
                break;
            case 2:
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(true);
                binding.speakerBtn.setImageResource(R.drawable.ic_speaker_on);
                break;
            case 3:
                audioManager.setSpeakerphoneOn(false);
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                binding.speakerBtn.setImageResource(R.drawable.ic_bluetooth);

                break;
        }
    }
}
