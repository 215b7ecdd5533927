/*
 * Runs the same answering flow for a friend video call as a navigation fragment hosted by
 * MainActivity. onCreateView inflates the binding and registers a BackPressCallback that swallows
 * back presses. onViewCreated then wakes and unlocks the device through the host activity, shows
 * the connecting dialog, loads the call page and attaches a VideoCallStatusListener to the room
 * node. finishCall either adds the talked minutes to the user's talkingmin total or disables the
 * back callback and pops the navigation stack. onDestroyView undoes what was set on the shared
 * activity: wake lock, window flags, audio focus and the room listener.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.annotation.SuppressLint;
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

import app.call.handlers.AudioFocusFragmentListener;
import app.call.handlers.CallActionSuccessHandler;
import app.call.handlers.EmptyKeyguardDismissCallbackAlt;
import app.call.handlers.IncomingVideoCallFragmentArgs;
import app.call.handlers.PeerConnectionBridge;
import app.call.handlers.PermissionGrantingChromeClient;
import app.call.handlers.ShowViewRunnable;
import app.call.handlers.VideoCallDurationObserver;
import app.call.handlers.VideoCallStatusListener;
import app.databinding.VideoCallBinding;
import app.prefs.PreferenceStore;
import app.ui.listeners.ClickDispatcher;
import app.ui.widgets.ClickHandler;
import app.videocall.CallTimer;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.services.CallService;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import runnables.UserRunnable;

import java.util.Objects;
import java.util.UUID;

import app.firebase.FirebaseRefs;

public class IncomingVideoCallFragment extends Fragment {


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
    /**
     * Held so onDestroyView can detach the listener from the same room child it was added to.
     */
    public VideoCallStatusListener statusListener;
    /**
     * Whole minutes talked; finishCall reads it to choose between writing the increment and
     * leaving at once.
     */
    public long talkingMinutes;
    public FirebaseAuth auth;
    public MainActivity mainActivity;
    public NavController navController;
    /**
     * Registered in onCreateView. It swallows back presses until finishCall disables it or the view
     * is destroyed.
     */
    public BackPressCallback backCallback;
    /**
     * Stored so onDestroyView can release the lock; its ten-minute timeout bounds it otherwise.
     */
    private PowerManager.WakeLock wakeLock;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;


    /**
     * Relies on onCreateView having created binding; every view reached below goes through it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The cast throws ClassCastException if the host activity is not MainActivity, and
        // mainActivity is used below for services, Glide and audio.
        mainActivity = (MainActivity) getActivity();

        binding.extraButton.setVisibility(View.GONE);
        navController = Navigation.findNavController(binding.getRoot());

        binding.secondaryButton.setVisibility(View.GONE);

        selfUser =
                PreferenceStore.getInstance(getContext()).loadObject(
                        SelfUserBean.class,
                        "user_self_data"
                );


        //++WAKE SCREEN
        PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        // SuppressLint only silences the lint check on the wake-lock tag format; the tag is this
        // class's simple name.
        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = powerManager.newWakeLock(
                (PowerManager.PARTIAL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE),
                getClass().getSimpleName());

        wl.acquire(10 * 60 * 1000L /*10 minutes*/);
        wakeLock = wl;
        //--WAKE SCREEN

        //++UNLOCK SCREEN

        KeyguardManager myKM = (KeyguardManager)
                requireActivity().getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = new Intent(mainActivity, CallService.class);
        mainActivity.stopService(intent);

        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.O_MR1) {

            // On API 27 and up, EmptyKeyguardDismissCallbackAlt is passed as the dismiss callback.
            KeyguardManager.KeyguardDismissCallback keyguardCallback = new EmptyKeyguardDismissCallbackAlt();
            myKM.requestDismissKeyguard(requireActivity(), keyguardCallback);
        }
        // These flags are set on the activity's window, which outlives this fragment, so
        // onDestroyView clears the same three flags.
        requireActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //--UNLOCK SCREEN

        connectingDialog = new Dialog(getContext());
        // Not cancelable, so back presses and outside touches leave the dialog showing.
        connectingDialog.setCancelable(false);
        connectingDialog.setContentView(R.layout.diloage_call_connecting);

        Window window = connectingDialog.getWindow();

        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        connectingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        connectingDialog.show();

        // ShowViewRunnable runs after 20 seconds on the main looper and holds a reference to this
        // fragment.
        new Handler().postDelayed(new ShowViewRunnable(this), 20000);

        // Scoped to the activity rather than this fragment, so the CallTimer and its elapsed value
        // outlive this fragment's view and are shared with anything else in MainActivity that asks
        // for the same class.
        viewModel = new ViewModelProvider(requireActivity()).get(CallTimer.class);

        audioManager=(AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);


        audioFocusListener = new AudioFocusFragmentListener(0,this);
        audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN);

        disconnectSound = MediaPlayer.create(getContext(),R.raw.disconected);

        auth = FirebaseAuth.getInstance();
        callRef = FirebaseRefs.getReference("Friend Video");

        Bundle bundle = getArguments();

        if (bundle != null) {
            // Arguments are read through the generated IncomingVideoCallFragmentArgs, and friend's
            // room id keys the Firebase listener attached at the end.
            IncomingVideoCallFragmentArgs args = IncomingVideoCallFragmentArgs.fromBundle(bundle);
            friend=args.getFriend();
            Glide.with(mainActivity).load(friend.getProfile()).into(binding.avatarImage);
            binding.nameText.setText(friend.getName());
        }

        FirebaseUser currentUser = auth.getCurrentUser();
        // Throws NullPointerException when no user is signed in, stopping setup before the page
        // load and the listener.
        Objects.requireNonNull(currentUser);
        currentUser.getUid();

        // Bound to the view lifecycle, so updates stop once onDestroyView runs even though the
        // activity-scoped timer lives on.
        viewModel.elapsed.observe(getViewLifecycleOwner(), new VideoCallDurationObserver(this));

        binding.primaryButton.setOnClickListener(new clicks.ClickHandler(8, this));
        binding.speakerBtn.setOnClickListener(new ClickDispatcher(7, this));
        binding.extraButton.setOnClickListener(new ClickHandler(5, this));

        binding.webView.setWebChromeClient(new PermissionGrantingChromeClient());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Added before loadVideoCallPage, because an interface is only visible to pages loaded
        // after it is added.
        binding.webView.addJavascriptInterface(
                new PeerConnectionBridge(this),
                "Android");
        loadVideoCallPage();

        statusListener = new VideoCallStatusListener(this);
        // Attached last and removed in onDestroyView with the same room child.
        callRef.child(friend.getRoomId()).addValueEventListener(statusListener);



    }

    /**
     * With no whole minute talked, the back callback is disabled so later back presses reach the
     * activity again, and the fragment pops itself off the navigation stack. Otherwise the minutes
     * are incremented on the server and what follows success is left to CallActionSuccessHandler.
     */
    public void finishCall() {
        if (talkingMinutes > 0) {
            FirebaseRefs.getReference("Users").child(selfUser.getuId()).child("talkingmin").setValue(ServerValue.increment(talkingMinutes)).addOnSuccessListener(new CallActionSuccessHandler(1, this));

        } else {
            backCallback.setEnabled(false);
            navController.popBackStack();
        }

    }

    public void runJavascript(final String script) {
        binding.webView.post(new UserRunnable(this, 9, script));
    }

    /**
     * Same flow as the activity: the address comes from the "app_data" SettingsBean, and
     * onPageFinished chooses between the real room id plus the timer, or a random UUID plus a b_2
     * runnable posted for three seconds later.
     */
    public void loadVideoCallPage() {
        SettingsBean data = PreferenceStore.getInstance(getContext()).loadObject(SettingsBean.class, "app_data");
        binding.webView.loadUrl(data.getVideoCallUrl());
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (friend.getStatus().equalsIgnoreCase(auth.getUid())) {
                    runJavascript("javascript:init(" + toJsStringLiteral(friend.getRoomId()) + ")");
                    viewModel.startTimer();


                } else {
                    runJavascript("javascript:init(\"" + UUID.randomUUID().toString() + "\")");
                    new Handler().postDelayed(new androidx.activity.b_2(10, IncomingVideoCallFragment.this), 3000);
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
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Values outside 1 to 3 only update audioRoute. Speaker and earpiece stop SCO first, and
     * Bluetooth turns speakerphone off before starting SCO.
     */
    public void setAudioRoute(int route) {
        audioRoute = route;
        switch (route) {
            case 2:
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
                audioManager.setSpeakerphoneOn(false);
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                binding.speakerBtn.setImageResource(R.drawable.ic_bluetooth);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // binding is created here, before onViewCreated, which depends on it.
        binding = VideoCallBinding.inflate(inflater, container);
        backCallback = new BackPressCallback();
        // Tied to the view lifecycle owner, so the dispatcher drops the callback when the view is
        // destroyed and a re-created view registers a fresh one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),backCallback);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The host activity keeps running after this view goes, so the lock-screen and screen-on
        // flags must be cleared here or they would stay on MainActivity.
        requireActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        // Each reference is checked because onViewCreated may not have reached the step that sets
        // it.
        if (callRef != null && friend != null && statusListener != null) {
            callRef.child(friend.getRoomId()).removeEventListener(statusListener);
        }
        super.onDestroyView();
    }


}
