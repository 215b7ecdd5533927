/*
 * Runs one random audio call between the signed-in user and a matched partner, with the call
 * carried by a page loaded into a WebView for a room id built from both user ids. onCreateView
 * inflates the layout, wakes the screen, shows it over the lock screen and registers a back-press
 * callback; onViewCreated then needs that binding to resolve the partner, take audio focus,
 * configure and load the WebView, wire the buttons and watch the call record in the realtime
 * database. endCall tears the call down, writes a history row and either adds talk time or leaves
 * at once, and onDestroyView releases what the two setup methods acquired.
 */
package com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.services.CallService;

import app.firebase.FirebaseRefs;

import app.databinding.FragmentAudioCallBinding;
import app.callbacks.DispatchingObserver;
import app.callbacks2.ActionClickListener;
import app.calls.AudioFocusHandler;
import app.calls.CallTimerViewModel;
import app.calls.LongClickHandler;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import clicks.ClickHandler;
import app.ui.listeners.ClickDispatcher;

import java.util.ArrayList;

import audiocall.AvatarListener;
import audiocall.BackPressCallback;
import randomcall.CallArgs;
import audiocall.CallStartListener;
import audiocall.CallStatusListener;
import audiocall.ErrorPageClient;
import audiocall.FileChooserClient;
import audiocall.FileDownloadListener;
import audiocall.KeyguardDismissListener;
import audiocall.ModeClickListener;
import audiocall.ShowVideoRunnable;
import audiocall.UserNameListener;
import audiocall.WebLoadClient;

public class RandomAudioCallFragment extends Fragment{

    public NavController navController;
    public Bundle arguments;
    public DatabaseReference callReference;
    public String profileImage, displayName;

    public MainActivity mainActivity;
    public FragmentAudioCallBinding binding ;
    public CallTimerViewModel viewModel;
    public SelfUserBean selfUser;
    /**
     * peerUid is the call creator's uid and keys the watched database record; partnerUid is
     * whichever user is not this one; callRoomId names the shared room page.
     */
    public String peerUid, partnerUid, callRoomId;
    /**
     * Read by endCall: a value above zero is added to the user's talk time before leaving, while
     * zero skips that write and navigates back straight away.
     */
    public long callDuration;
    public BackPressCallback backPressCallback;
    public AlertDialog dialog;
    public CallStatusListener callStatusListener;
    public MediaPlayer disconnectSound;
    public ValueCallback<Uri[]> filePathCallback;
   public static final int DEFAULT_STATE = 0;
    /**
     * Route codes as handled by setAudioRoute: 1 is the earpiece, 2 the loudspeaker, 3 Bluetooth
     * SCO.
     */
    public int audioRoute = 2;
    public AudioManager audioManager;
    private AudioFocusHandler audioFocusHandler;
    private PowerManager.WakeLock wakeLock;
    public WebView webView;
    public boolean active = true;
    public boolean isCallActive = false;

    public RandomAudioCallFragment() {
        new ArrayList<>();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {

        // Runs after onCreateView, so binding is already set here.
        mainActivity = (MainActivity) getActivity();
        navController = Navigation.findNavController(binding.rootView);
        PreferenceStore preferences = PreferenceStore.getInstance(getContext());
        selfUser = preferences.loadObject(SelfUserBean.class, "user_self_data");
        arguments = getArguments();
        // Scoping the ViewModel to the activity makes every fragment that asks the same activity
        // share one timer instance.
        viewModel = new ViewModelProvider(mainActivity).get(CallTimerViewModel.class);


        if (arguments != null) {
        // peerUid is the creator on both sides, so both participants listen to the same record
        // under the creator's uid.
        peerUid = CallArgs.fromBundle(arguments).createdBy;
        String createdBy = CallArgs.fromBundle(arguments).createdBy;

            // Picks the other participant: if this user created the call the partner is the
            // incoming uid, otherwise the creator. Example: self "A", createdBy "A", incoming "B"
            // gives partner "B"; self "B" with the same arguments gives partner "A".
            if(selfUser.getuId().equals(createdBy))
                partnerUid = CallArgs.fromBundle(arguments).incoming;
            else
                partnerUid = createdBy;
        }

        // Both ids go to AppUtils.hashSortedPair, and the result is appended to the call URL at
        // loadUrl below.
        callRoomId = AppUtils.hashSortedPair(selfUser.getuId(), partnerUid);

        // Hide invited user's username
        binding.tvInviteUserUsername.setVisibility(View.GONE);

        Intent serviceIntent = new Intent(requireContext(), CallService.class);
        requireContext().stopService(serviceIntent);

        audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        audioFocusHandler = new AudioFocusHandler(1, this);
        // Requests full focus on the voice-call stream; the same handler is passed to
        // abandonAudioFocus in onDestroyView.
        audioManager.requestAudioFocus(audioFocusHandler, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);


        String callRoomId = this.callRoomId;

        // ServerValue.increment is applied on the server, so concurrent increments of the counter
        // add up instead of overwriting each other.
        FirebaseRefs.ref("Users").child(selfUser.getuId()).child("opentalks").setValue(ServerValue.increment(1L));

        webView = binding.rootView.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        webSettings.setSupportZoom(false);
        webView.canGoBack();
        binding.callConnect.setVisibility(View.GONE);
        WebView.setWebContentsDebuggingEnabled(false);

        // Setting the custom user agent
        String customUserAgent = String.format("%s [%s/%s]", webSettings.getUserAgentString(), "App Android", "2.4.4");
        // The result is the default agent followed by a bracketed app tag, for example "<default
        // agent> [App Android/<version>]".
        webSettings.setUserAgentString(customUserAgent);

        webView.setOnLongClickListener(new LongClickHandler(1));
        webView.setLongClickable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the page start call audio without a tap inside the WebView.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes each load go to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new ErrorPageClient(this));
        webView.setDownloadListener(new FileDownloadListener(this));
        // A WebView keeps a single client, so this WebLoadClient replaces the ones set earlier and
        // is the one in effect.
        webView.setWebViewClient(new WebLoadClient(this));
        webView.setWebChromeClient(new FileChooserClient(this));

        SelfUserBean userBean = PreferenceStore.getInstance(getContext()).loadObject(SelfUserBean.class, "user_self_data");
        SettingsBean appData = PreferenceStore.getInstance(getContext()).loadObject(SettingsBean.class, "app_data");
        // URL is the configured base, then the room id, then the encoded username. Example:
        // username "Ann Lee" is sent as "userName=Ann%20Lee".
        webView.loadUrl(appData.getAudioCallUrl()+callRoomId+"?userName="+ Uri.encode(userBean.getUsername()));

        binding.micBtn.setOnClickListener(new ActionClickListener(3, this));
        binding.speakerBtn.setOnClickListener(new ModeClickListener(this));
        binding.endCall.setOnClickListener(new ClickHandler(5, this));
        binding.lvOngoingCall.setOnClickListener(new ClickDispatcher(4, this));

// Listen for Call Status
        callReference = FirebaseDatabase.getInstance().getReference()
                .child("Audio Call Final")
                .child(peerUid);

        // Kept in a field so endCall and onDestroyView can remove the same listener instance.
        callStatusListener = new CallStatusListener(this);
        callReference.addValueEventListener(callStatusListener);
        //Setting Call Status
        PreferenceStore preference = PreferenceStore.getInstance(mainActivity);
        // Marks the call as started; endCall overwrites it with "call_status_completed".
        preference.putString("call_status", "call_status_init");

// Observe timer updates
        viewModel.elapsedTime.observe(getViewLifecycleOwner(), new DispatchingObserver(1, this));

        FirebaseDatabase.getInstance().getReference()
                .child("Users")
                .child(partnerUid)
                .child("username")
                .addListenerForSingleValueEvent(new UserNameListener(this));

        FirebaseDatabase.getInstance().getReference()
                .child("Users")
                .child(partnerUid)
                .child("profile")
                .addListenerForSingleValueEvent(new AvatarListener(this));

    }

    /* ###########################  Methods ############################### */
    public final void endCall( boolean hasSentRequest)
    {
        // The disconnect sound plays only when the ringer is in normal mode; silent and vibrate
        // both skip it.
        AudioManager audioManager = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        if(ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE)
            disconnectSound.start();

        //Set Call Status
        PreferenceStore preference = PreferenceStore.getInstance(mainActivity);
        preference.putString("call_status", "call_status_completed");

        if(callStatusListener != null)
        callReference.removeEventListener(callStatusListener);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The timer stops and the WebView is destroyed before history is written, so the page's
        // media ends with the call.
        viewModel.stopTimer();
        isCallActive = false;
        webView.stopLoading();
        webView.destroy();

        viewModel.postCallData("", null);

        HistoryDatabaseClass databaseClass = HistoryDatabaseClass.getInstance(mainActivity);
        // The row's id and its timestamp are both the current time in milliseconds, and the
        // duration is stored as text.
        databaseClass.getCallHistoryDao().insert(new CallHistoryBean(""+System.currentTimeMillis(), partnerUid, profileImage, displayName, ""+System.currentTimeMillis(), profileImage,"AUDIO Call", callDuration+"","RANDOM"));

        // Turning the callback off hands back presses to the dispatcher's other callbacks again.
        backPressCallback.setEnabled(false);

            // With talk time, the increment runs first and CallStartListener receives
            // hasSentRequest once the write succeeds; with zero duration the fragment navigates up
            // and the activity shows its call-ended dialog immediately.
            if(callDuration>0){
            FirebaseRefs.ref("Users")
                    .child(selfUser.getuId())
                    .child("talkingmin")
                    .setValue(ServerValue.increment(callDuration))
                    .addOnSuccessListener(new CallStartListener(this, hasSentRequest));
        }
        else{
            navController.navigateUp();
            mainActivity.showCallEndedDialog(callDuration,  hasSentRequest, partnerUid, profileImage, displayName);
        }

    }
    /**
     * Values other than 1, 2 or 3 are stored but leave the audio routing and the button icon
     * unchanged.
     */
    public void setAudioRoute(int route) {
        audioRoute = route;
        if (audioRoute == 1) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(false);
            binding.speakerBtn.setImageResource(R.drawable.ic_speaker_off);
        } else if (audioRoute == 2) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(true);
            binding.speakerBtn.setImageResource(R.drawable.ic_speaker_on);
        } else if (audioRoute == 3) {
            audioManager.setSpeakerphoneOn(false);
            // For Bluetooth the speakerphone is switched off before SCO starts, the reverse of the
            // order used for the other two routes.
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            binding.speakerBtn.setImageResource(R.drawable.ic_bluetooth);
        }
    }

    /* ###########################  Lifecycle Override Methods ############################### */

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAudioCallBinding.inflate(inflater, container);

        // Prepared here so endCall can play it without waiting; released in onDestroyView.
        disconnectSound = MediaPlayer.create(getContext(), R.raw.disconected);

        // Wake the device up
        PowerManager pm = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getSimpleName());
        // Partial lock that also wakes the device; it times out after 600000 ms (10 minutes) and
        // onDestroyView releases it early if it is still held.
        wakeLock.acquire(10*60*1000L /*10 minutes*/);

// Ensure the activity is visible even if the phone is locked
        KeyguardManager keyguardManager = (KeyguardManager) requireActivity().getSystemService(Context.KEYGUARD_SERVICE);
        // requestDismissKeyguard exists only from API 27 (O_MR1), so older devices rely on the
        // window flags below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            KeyguardDismissListener callBack = new KeyguardDismissListener();
            keyguardManager.requestDismissKeyguard(requireActivity(), callBack);
        }

        // The same three flags are cleared in onDestroyView.
        requireActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );

        // ShowVideoRunnable runs 20000 ms (20 seconds) later on the looper of the thread that
        // created this Handler.
        new Handler().postDelayed(new ShowVideoRunnable(this), 20000);

        backPressCallback = new BackPressCallback();
        // The callback is tied to this view's lifecycle; endCall disables it before leaving.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);

        return binding.rootView;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        binding.webView.saveState(outState);
    }

    /**
     * Undoes onCreateView and onViewCreated: destroys the WebView, abandons audio focus, releases
     * the wake lock if held, removes the call listener, clears the window flags and releases the
     * disconnect sound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
        if (audioManager != null && audioFocusHandler != null) {
            audioManager.abandonAudioFocus(audioFocusHandler);
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (callStatusListener != null) {
            callReference.removeEventListener(callStatusListener);
        }
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (disconnectSound != null) {
            AppUtils.releaseAfterPlayback(disconnectSound);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        webView.destroy();

    }
}
