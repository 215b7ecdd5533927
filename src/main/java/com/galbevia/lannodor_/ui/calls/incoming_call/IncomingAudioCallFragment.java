/*
 * Shows an incoming audio call inside MainActivity's navigation: a WebView loads the call page for
 * a channel taken from the friend's status value, AudioSwitch routes audio, and a Firebase
 * listener watches that channel's node. onCreateView runs first, inflating the layout, taking a
 * 10-minute wake lock, showing over the lockscreen and registering a back callback. onViewCreated
 * then reads the friend from the arguments and sets up the page, buttons and listeners.
 * AudioSwitch is created in onViewCreated, started on each onResume and stopped in onDestroyView.
 * releaseCall ends the call by undoing this setup in order and popping the navigation back stack.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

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

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.b_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.services.CallService;

import app.prefs.AppUtils;
import app.call.handlers.AudioDeviceClickListener;
import app.call.handlers.CallDurationObserver2;
import app.call.handlers.CallHistoryListener2;
import app.call.handlers.DownloadHandler;
import app.call.handlers.FileChooserClient;
import app.call.handlers.FriendArgs;
import app.call.handlers.IgnoreKeyguardDismissCallback;
import app.call.handlers.LongClickHandler;
import app.call.handlers.NoopBackPressedCallback;
import app.call.handlers.PageLoadClient;
import app.call.handlers.WebErrorClient;
import app.calls.CallTimerViewModel;
import app.databinding.FragmentAudioCallBinding;
import app.listeners.MenuActionClickListener;
import app.prefs.PreferenceStore;
import app.ui.listeners.ClickDispatcher;

import clicks.ClickHandler;

import engine.EngineCallback;

import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

public class IncomingAudioCallFragment extends Fragment {

   /**
    * Found from this fragment's root view; releaseCall pops it to leave the call screen.
    */
   public NavController audioRouter;

   public FragmentAudioCallBinding binding;
   public FriendsBean friend;
   public boolean loadOnStart = true;
   public MediaPlayer disconnectPlayer;
   public CallHistoryListener2 statusListener;
   public DatabaseReference callStatusRef;

   public Bundle arguments;
   public WebView webView;

   public ValueCallback<Uri[]> uploadCallback;
   public AudioSwitch audioSwitch;
   public AlertDialog deviceDialog;

   public CallTimerViewModel callViewModel;
   public MainActivity mainActivity;

   public static final int UNSET_FLAG = 0;
   public long startedAt;

   public boolean callActive = false; // flag for call state

   /**
    * Registered in onCreateView; releaseCall disables it before leaving.
    */
   public NoopBackPressedCallback backCallback;

   private PowerManager.WakeLock wakeLock;


   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedState) {

      // The host activity must be a MainActivity, or this cast throws.
      mainActivity=(MainActivity) getActivity();
      audioRouter = Navigation.findNavController(binding.getRoot());

      arguments = getArguments();

      // Scoped to MainActivity rather than this fragment, so the timer state outlives the
      // fragment's view.
      callViewModel = new ViewModelProvider(mainActivity).get(CallTimerViewModel.class);

      if (arguments != null) {

         // friend must be set by this point, because the lines below use it without a null check.
         friend = FriendArgs.parse(arguments).friend;
      }

      binding.tvInviteUserDisplayName.setText(friend.getName());
      binding.tvInviteUserUsername.setVisibility(View.GONE);

      Glide.with(requireContext()).load(friend.getProfile()).into(binding.civProfile);

      Intent intent = new Intent(requireContext(), CallService.class);
      requireContext().stopService(intent);

      // The friend's status value serves as the channel id, both in the page URL and as the
      // Firebase node under "Friend AUDIO".
      String uId = friend.getStatus();

      FriendsBean finalFriendsBean = friend;

      // Built here but only started in onResume, which runs after onViewCreated.
      audioSwitch = new AudioSwitch(mainActivity);

      webView = binding.getRoot().findViewById(R.id.web_view);


      WebSettings webViewSettings = webView.getSettings();

      webViewSettings.setBuiltInZoomControls(true);
      webView.setWebViewClient(new WebViewClient());
      webViewSettings.setSupportZoom(false);
      webView.canGoBack();
      binding.callConnect.setVisibility(View.GONE);

      WebView.setWebContentsDebuggingEnabled(false);
      String userAgent = webViewSettings.getUserAgentString();
      webViewSettings.setUserAgentString(String.format("%s [%s/%s]", userAgent, "App Android", "2.4.4"));

      webView.setOnLongClickListener(new LongClickHandler(2));
      webView.setLongClickable(false);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
      webView.getSettings().setDomStorageEnabled(true);
      webView.getSettings().setAllowContentAccess(true);
      webView.getSettings().setAllowFileAccess(true);

      webViewSettings.setUseWideViewPort(true);
      webViewSettings.setLoadWithOverviewMode(true);
      webViewSettings.setAllowFileAccess(true);

      webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


      webView.setWebViewClient(new WebErrorClient(IncomingAudioCallFragment.this));

      webView.setDownloadListener(new DownloadHandler(IncomingAudioCallFragment.this));

      webView.setWebViewClient(new PageLoadClient(IncomingAudioCallFragment.this));

      webView.setWebChromeClient(new FileChooserClient(IncomingAudioCallFragment.this));

      // After recreation, the saved page state is restored instead of loading the URL again.
      if (savedState != null) {
         webView.restoreState(savedState);
      }

      else
      {
         //Load the WebView with the specified URL
         PreferenceStore.getInstance(getContext());
         SelfUserBean userBean = PreferenceStore.getObject(SelfUserBean.class, "user_self_data");
         PreferenceStore.getInstance(getContext());
         SettingsBean settingsBean = PreferenceStore.getObject(SettingsBean.class, "app_data");

         // Channel "c7" and username "Ann Lee" give the base URL followed by
         // "c7?userName=Ann%20Lee".
         webView.loadUrl(settingsBean.getAudioCallUrl()+uId+"?userName="+Uri.encode(userBean.getUsername()));
      }


      binding.micBtn.setOnClickListener(new ClickHandler(6, IncomingAudioCallFragment.this));

      binding.speakerBtn.setOnClickListener(new AudioDeviceClickListener(IncomingAudioCallFragment.this));

      binding.endCall.setOnClickListener(new ClickDispatcher(6, IncomingAudioCallFragment.this));

      binding.lvOngoingCall.setOnClickListener(new MenuActionClickListener(IncomingAudioCallFragment.this, 5, finalFriendsBean));

      String channelName = friend.getStatus();
      callStatusRef = FirebaseDatabase.getInstance().getReference().child("Friend AUDIO").child(channelName);
      statusListener = new CallHistoryListener2(IncomingAudioCallFragment.this);
      // The listener stays attached until releaseCall or onDestroyView removes it; both check
      // statusListener first.
      callStatusRef.addValueEventListener(statusListener);


      // Observed with the view's lifecycle owner, so the observer goes away with the view while
      // the activity-scoped timer keeps its state.
      callViewModel.elapsedTime.observe(getViewLifecycleOwner(), new CallDurationObserver2(IncomingAudioCallFragment.this));
   }

   public void releaseCall() {
      // Teardown order: audio routing off, disconnect sound unless the ringer is silent or
      // vibrate, Firebase listener removed, device dialog closed, timer stopped and page
      // destroyed. Back handling is restored before the screen is left.
      audioSwitch.deactivate();
      AudioManager audioManager = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
      int ringerMode = audioManager.getRingerMode();

      if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
         disconnectPlayer.start();
      }

      if (statusListener != null) {
         callStatusRef.removeEventListener(statusListener);
      }

      if (deviceDialog != null && deviceDialog.isShowing()) {
         deviceDialog.dismiss();
      }

      callViewModel.stopTimer();
      callActive = false;

      webView.stopLoading();
      webView.destroy();

      callViewModel.postCallData("", null);

      // Disabled so that system back presses are no longer captured by this callback once the call
      // screen is left.
      backCallback.setEnabled(false);

      audioRouter.popBackStack();
   }


   public void updateAudioIcon(AudioDevice device)
   {
      int iconRes;

      // Any other type, including null, shows the speaker-on icon, as Speakerphone does.
      if (device instanceof AudioDevice.BluetoothHeadset) {
         iconRes = R.drawable.ic_bluetooth;
      }
      else if (device instanceof AudioDevice.WiredHeadset) {
         iconRes = R.drawable.ic_wired;
      }
      else if (device instanceof AudioDevice.Earpiece) {
         iconRes = R.drawable.ic_speaker_off;

      }
      else if (device instanceof AudioDevice.Speakerphone) {

         iconRes = R.drawable.ic_speaker_on;
      }

      else {
         iconRes = R.drawable.ic_speaker_on;
      }

      binding.speakerBtn.setImageResource(iconRes);
   }

   @Override
   public void onResume() {

      super.onResume();

      // Started on every resume with EngineCallback as its listener; onDestroyView stops it.
      audioSwitch.start(new EngineCallback(1, this));

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      webView.destroy();
   }

   @Override
   public void onDestroyView() {

      super.onDestroyView();
      // Releases what onCreateView and onViewCreated acquired. The wake lock is released only if
      // still held, because its 10-minute timeout may already have freed it.
      webView.destroy();
      if (statusListener != null) {
         callStatusRef.removeEventListener(statusListener);
      }
      audioSwitch.stop();
      if (disconnectPlayer != null) {
         AppUtils.releaseAfterPlayback(disconnectPlayer);
      }
      if (wakeLock != null && wakeLock.isHeld()) {
         wakeLock.release();
      }
      // Clears the same three window flags onCreateView added, so the activity stops showing over
      // the lockscreen once the call view is gone.
      requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
   }

   @Override
   public void onSaveInstanceState(@NonNull Bundle outState) {
      binding.webView.saveState(outState);
   }


   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
      // Runs before onViewCreated, so binding, disconnectPlayer and backCallback already exist
      // there and in releaseCall.
      binding = FragmentAudioCallBinding.inflate(inflater, container);

      binding.lvAddFriend.setVisibility(View.GONE);

      disconnectPlayer = MediaPlayer.create(getContext(), R.raw.disconected);

      PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
      int wakeLockFlags = PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
      wakeLock = powerManager.newWakeLock(wakeLockFlags, getClass().getSimpleName());
      wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

      KeyguardManager manager = (KeyguardManager) requireActivity().getSystemService(Context.KEYGUARD_SERVICE);
      if (Build.VERSION.SDK_INT >= 27) {
         // On API 27 and later, the lockscreen is asked to dismiss; below that, only the window
         // flags apply.
         manager.requestDismissKeyguard(requireActivity(), new IgnoreKeyguardDismissCallback());

      }

      int windowFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
      requireActivity().getWindow().addFlags(windowFlags);

      OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();

      backCallback = new NoopBackPressedCallback();

      // Tied to the view lifecycle, so the dispatcher drops the callback when the view is
      // destroyed.
      dispatcher.addCallback(getViewLifecycleOwner(), backCallback);

      // Posts to this thread's looper 20,000 ms (20 s) after the view is created.
      new Handler().postDelayed(new b_2(8, IncomingAudioCallFragment.this), 20000);

      return binding.getRoot();
   }


}
