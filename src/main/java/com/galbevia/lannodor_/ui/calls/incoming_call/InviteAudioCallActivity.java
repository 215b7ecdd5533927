/*
 * Runs an audio call with a selected user inside a WebView that loads the configured audio call
 * URL plus a channel id built from both user ids. onCreate binds the views, starts AudioSwitch
 * routing, takes a wake lock and shows over the lock screen. Then setupWebView loads the page and
 * inviteFriend writes and watches the channel's Firebase status. Public fields such as binding,
 * viewModel, statusRef, talkingSeconds and isCallEnded are shared with handler and runnable
 * objects built with this activity. endCall tears the call down and either adds counted minutes or
 * shows a rating dialog, and back is refused until a call is ended.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.PictureInPictureParams;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.l_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.bean.model.FavoriteBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.services.CallService;

import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import app.callbacks2.ActionClickListener;

import app.calls.CallTimerViewModel;
import app.calls.InviteSuccessListener;

import app.firebase.FirebaseRefs;

import databinding.InviteAudioCallBinding;
import databinding.UserDialogBinding;

import app.call.handlers.AudioDeviceHandler;
import app.call.handlers.CallActionSuccessHandler;
import app.call.handlers.CallTimerObserver2;
import app.call.handlers.ConsumeLongClickListener;
import app.call.handlers.DialogSelectionListener;
import app.call.handlers.EmptyKeyguardDismissCallback2;
import app.call.handlers.InviteCallHistoryListener;
import app.call.handlers.RatingDownClickListener;
import app.call.handlers.RatingIncrementClickListener;
import app.call.handlers.RefreshAndFriendClickListener;
import app.call.handlers.ReportOrChatClickListener;

import app.ui.listeners.ClickDispatcher;

import app.listeners.MenuActionClickListener;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

import androidx.viewbinding.ViewBindings;

import app.ui.widgets.ClickHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fields are public because objects constructed with this activity work on them directly.
 * PageFinishedRunnable, for one, sets isPageReady, hides binding.callConnectLayout and starts
 * viewModel's timer, so renaming or narrowing a field reaches beyond this class.
 */
public class InviteAudioCallActivity extends AppCompatActivity {
    /**
     * A blank final assigned 0 in the static initializer below, so it is not a compile-time
     * constant and is read at run time rather than inlined into callers.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Set in onCreate only after every required view is found, and before setContentView.
     * onRestoreInstanceState, onSaveInstanceState and onDestroy use binding.webView, the web_view
     * view that setupWebView also stores in webView.
     */
    public InviteAudioCallBinding binding;
    /**
     * Created and attached to statusRef in inviteFriend. endCall and onDestroy remove it only when
     * it is non-null, which covers a screen closed in onCreate before inviteFriend ran because no
     * user was passed.
     */
    public InviteCallHistoryListener callStateListener;
    /**
     * Lists output devices, selects one and activates routing. It is started in onCreate, read by
     * the speaker chooser, and stopped in endCall and again in onDestroy.
     */
    public AudioSwitch carAudioDeviceManager;
    // The same objects under the names the call handlers use.
    public AudioSwitch audioRouteManager;
    /**
     * Assigned together with statusRef in inviteFriend and holds the same reference.
     */
    public DatabaseReference statusReference;
    /**
     * Result of AppUtils.hashSortedPair on the current user's uid and the callee's uid. It is both
     * the child key under "Friend AUDIO" in Firebase and the path segment after the audio call
     * URL, so changing how it is built moves both the status node and the page.
     */
    public String channelId;
    /**
     * File chooser callback handed over by the page. onShowFileChooser answers an older one with
     * null before storing a new one, and onActivityResult answers it with the picked files and
     * clears it, so at most one is pending.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Set from the local favourites row when onCreate shows the callee, and overwritten by
     * saveFavorite.
     */
    public boolean isFavorite = false;
    /**
     * Callee read from the intent's "selectedUser" parcelable in onCreate. A null value closes the
     * screen before the channel id, page or status listener exist.
     */
    public TopPikUserBean selectedUser;
    /**
     * Current user from the "user_self_data" store entry, read in onCreate. endCall uses its uid
     * for the opentalks and talkingmin counters.
     */
    public SelfUserBean selfUser;
    /**
     * Reloaded from the "app_data" store entry in setupWebView, and by ErrorReloadRunnable before
     * each reload. Its audio call URL is the base of the page URL and the only origin that
     * isCallOrigin accepts.
     */
    public SettingsBean settings;
    /**
     * Points at the whole Friend AUDIO/<channelId> node rather than its status child. It is null
     * until inviteFriend sets it.
     */
    public DatabaseReference statusRef;
    /**
     * Disconnect sound from the raw resources, created in onCreate and started by endCall.
     */
    public MediaPlayer disconnectPlayer;
    public PowerManager.WakeLock fullWakeLock;
    /**
     * Current output device. The loop in onCreate leaves it at the last listed device, and it
     * stays null there when the list is empty. The speaker button refreshes it from AudioSwitch
     * before showing the chooser.
     */
    public AudioDevice selectedRoute;
    /**
     * Counted call time in whole minutes, set by CallTimerObserver2. endCall adds it to the
     * user's talkingmin only when it is above zero.
     */
    public long talkingSeconds;
    /**
     * endCall dismisses it when it is showing and checks it for null first.
     */
    public AlertDialog dialog;
    /**
     * Set by setupWebView to the same view as binding.webView; endCall stops and destroys it.
     */
    public WebView webView;
    /**
     * Obtained through ViewModelProvider in onCreate, so the same instance survives a
     * configuration change. PageFinishedRunnable starts its timer, endCall stops it, and
     * inviteFriend observes its elapsedTime.
     */
    public CallTimerViewModel viewModel;
    /**
     * Request code for the page's file chooser; onActivityResult matches it to hand the result to
     * filePathCallback.
     */
    public static final int REQUEST_CHOOSE_FILE = 100;
    /**
     * Request code for the overlay permission screen opened by enterPipMode; onActivityResult
     * retries picture in picture under it.
     */
    private static final int PIP_PERMISSION_REQUEST = 22;
    public boolean isInitialized = true;
    /**
     * Becomes true in PageFinishedRunnable once the call page has loaded, and false again in
     * endCall.
     */
    public boolean isPageReady = false;
    /**
     * In this class it is read only by onBackPressed, where false makes back show a toast instead
     * of closing. onCreate resets it to false, and it becomes true in endCall or when no user was
     * passed.
     */
    public boolean isCallEnded = false;

    /**
     * Static, taking the activity as a parameter. On API 26 and up it enters picture in picture at
     * once when drawing over other apps is allowed. Otherwise it opens that permission screen, and
     * onActivityResult finishes the job under PIP_PERMISSION_REQUEST. Below API 26 it only shows a
     * toast, and onCreate hides the picture in picture button there.
     */
    public static void enterPipMode(InviteAudioCallActivity activity) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (!Settings.canDrawOverlays(activity)) {
                activity.startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName())),
                        PIP_PERMISSION_REQUEST);
            } else {
                activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
            }
        } else {
            Toast.makeText(activity, "Picture in picture is not supported", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each view is looked up by id, and a NullPointerException naming the first missing one is
     * thrown if any lookup fails. After the binding exists, setup runs in a fixed order: audio
     * routing, the wake lock and lock screen, the callee's profile, the channel id and view model,
     * stopping CallService, then setupWebView and inviteFriend. Both of the last two read
     * channelId, and inviteFriend also reads viewModel, so they must stay after the block that
     * sets them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(128);
        // block screenshots and screen recording
        getWindow().setFlags(8192, 8192);
        // Inflated with no parent and not attached. setContentView attaches it only once every
        // lookup has succeeded, so nothing is shown on failure.
        final View rootView = getLayoutInflater().inflate(R.layout.activity_invite_audio_call, null, false);
        // every view of the layout must be present, else the missing id is reported
        int missingId;
        // Lookups are nested, so each runs only when every earlier one succeeded, and the first
        // missing id in this order is the one reported. For example, if btn_chat is absent, its
        // else branch sets missingId to R.id.btn_chat and no later lookup runs.
        ImageView addFriendBtn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.addFriendBtn);
        if (addFriendBtn != null) {
            TextView btnAddFriend = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_add_friend);
            if (btnAddFriend != null) {
                ImageView btnChat = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_chat);
                if (btnChat != null) {
                    TextView btnRefresh = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_refresh);
                    if (btnRefresh != null) {
                        TextView btnReport = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_report);
                        if (btnReport != null) {
                            LinearLayout callConnect = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.callconnect);
                            if (callConnect != null) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
                                if (constraintLayout != null) {
                                    ImageView endCall = (ImageView) ViewBindings.findChildViewById(rootView, R.id.endCall);
                                    if (endCall != null) {
                                        ImageView pipButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.enter_pip_button);
                                        if (pipButton != null) {
                                            TextView etChat = (TextView) ViewBindings.findChildViewById(rootView, R.id.et_chat);
                                            if (etChat != null) {
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView2);
                                                if (imageView2 != null) {
                                                    ImageView heartButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_heart);
                                                    if (heartButton != null) {
                                                        CircularImageView activityInviteAudioCallIvInviteUserProfile = (CircularImageView) ViewBindings.findChildViewById(rootView, R.id.iv_invite_user_profile);
                                                        if (activityInviteAudioCallIvInviteUserProfile != null) {
                                                            ImageView verifiedIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_verification);
                                                            if (verifiedIcon != null) {
                                                                LinearLayout linearLayout19 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout19);
                                                                if (linearLayout19 != null) {
                                                                    LinearLayout linearLayout21 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout21);
                                                                    if (linearLayout21 != null) {
                                                                        LinearLayout ongoingCallLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lv_ongoing_call);
                                                                        if (ongoingCallLayout != null) {
                                                                            LinearLayout userInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lv_user_info);
                                                                            if (userInfoLayout != null) {
                                                                                ImageView micButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.micBtn);
                                                                                if (micButton != null) {
                                                                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                                                                                    if (progressBar != null) {
                                                                                        ImageView speakerButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.speakerBtn);
                                                                                        if (speakerButton != null) {
                                                                                            TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView15);
                                                                                            if (textView15 != null) {
                                                                                                TextView callTimerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_call_timer);
                                                                                                if (callTimerText != null) {
                                                                                                    TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_invite_user_description);
                                                                                                    if (descriptionText != null) {
                                                                                                        TextView displayNameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_invite_user_display_name);
                                                                                                        if (displayNameText != null) {
                                                                                                            TextView usernameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_invite_user_username);
                                                                                                            if (usernameText != null) {
                                                                                                                TextView callsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_user_calls);
                                                                                                                if (callsText != null) {
                                                                                                                    TextView minutesText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_user_minutes);
                                                                                                                    if (minutesText != null) {
                                                                                                                        TextView ratingsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_user_ratings);
                                                                                                                        if (ratingsText != null) {
                                                                                                                            TextView userName2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.userName2);
                                                                                                                            if (userName2 != null) {
                                                                                                                                TextView userName3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.userName3);
                                                                                                                                if (userName3 != null) {
                                                                                                                                    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.web_view);
                                                                                                                                    if (webView != null) {
                                                                                                                                        // Views that are checked above but not passed here,
                                                                                                                                        // such as addFriendBtn, constraintLayout, etChat,
                                                                                                                                        // progressBar and userName2, are required only for
                                                                                                                                        // the check.
                                                                                                                                        this.binding = new InviteAudioCallBinding((ConstraintLayout) rootView, btnAddFriend, btnChat, btnRefresh, btnReport, callConnect, endCall, pipButton, heartButton, activityInviteAudioCallIvInviteUserProfile, verifiedIcon, userInfoLayout, micButton, speakerButton, callTimerText, descriptionText, displayNameText, usernameText, callsText, minutesText, ratingsText, webView, linearLayout21);
                                                                                                                                        // Reset before any later step, so a newly created
                                                                                                                                        // screen starts with back blocked until endCall or
                                                                                                                                        // the no-user path sets it.
                                                                                                                                        this.isCallEnded = false;
                                                                                                                                        setContentView(rootView);
                                                                                                                                        // Picture in picture needs API 26, the level checked
                                                                                                                                        // here, so the button is hidden below it.
                                                                                                                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                                                                                                                            this.binding.pipButton.setVisibility(View.GONE);
                                                                                                                                        }
                                                                                                                                        // Loaded before anything that counts or rates the
                                                                                                                                        // call, since endCall reads its uid.
                                                                                                                                        this.selfUser = PreferenceStore.getInstance(this).getObject(SelfUserBean.class, "user_self_data");
                                                                                                                                        // start registers AudioDeviceHandler as the listener
                                                                                                                                        // for device changes, before the device list is read
                                                                                                                                        // and routing is activated.
                                                                                                                                        AudioSwitch audioDeviceManager = new AudioSwitch(this);
                                                                                                                                        this.carAudioDeviceManager = audioDeviceManager;
                                                                                                                                        this.audioRouteManager = audioDeviceManager;
                                                                                                                                        audioDeviceManager.start(new AudioDeviceHandler(this, 1));
                                                                                                                                        List<AudioDevice> devices = this.carAudioDeviceManager.getAvailableAudioDevices();
                                                                                                                                        // Every available device is selected in turn and the
                                                                                                                                        // icon is updated each time. Afterwards the last
                                                                                                                                        // device in the list is both the selected one and
                                                                                                                                        // the one shown; with an empty list selectedRoute
                                                                                                                                        // stays null.
                                                                                                                                        Iterator<AudioDevice> it = devices.iterator();
                                                                                                                                        while (it.hasNext()) {
                                                                                                                                            AudioDevice device = it.next();
                                                                                                                                            this.selectedRoute = device;
                                                                                                                                            this.carAudioDeviceManager.selectDevice(device);
                                                                                                                                            updateAudioIcon(this.selectedRoute);
                                                                                                                                        }
                                                                                                                                        // Any exception from activate is caught and ignored,
                                                                                                                                        // so setup goes on to the media player and wake lock
                                                                                                                                        // either way.
                                                                                                                                        try {
                                                                                                                                            this.carAudioDeviceManager.activate();
                                                                                                                                        } catch (Exception e) {
                                                                                                                                        }
                                                                                                                                        // Prepared here so that endCall only has to start
                                                                                                                                        // it.
                                                                                                                                        this.disconnectPlayer = MediaPlayer.create(this, R.raw.disconected);
                                                                                                                                        // partial wake lock that also wakes the screen and keeps it on after release
                                                                                                                                        this.fullWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, getClass().getSimpleName());
                                                                                                                                        // Acquired with no timeout; onDestroy releases it.
                                                                                                                                        this.fullWakeLock.acquire();
                                                                                                                                        // requestDismissKeyguard exists from API 27, so
                                                                                                                                        // older devices rely only on the window flags set
                                                                                                                                        // next.
                                                                                                                                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                                                                                                                        if (Build.VERSION.SDK_INT >= 27) {
                                                                                                                                            keyguardManager.requestDismissKeyguard(this, new EmptyKeyguardDismissCallback2());
                                                                                                                                        }
                                                                                                                                        // keep the screen on, show over the lock screen and turn the screen on
                                                                                                                                        getWindow().addFlags(2621568);
                                                                                                                                        // The Handler uses the looper of the thread running
                                                                                                                                        // onCreate, the main thread. The runnable runs once,
                                                                                                                                        // 20 seconds after this point.
                                                                                                                                        new Handler().postDelayed(new l_2(15, this), 20000L);
                                                                                                                                        this.binding.pipButton.setOnClickListener(new ActionClickListener(8, this));
                                                                                                                                        // The intent must carry an extras bundle; only the
                                                                                                                                        // "selectedUser" entry inside it may be absent,
                                                                                                                                        // which the check below handles.
                                                                                                                                        this.selectedUser = (TopPikUserBean) getIntent().getExtras().getParcelable("selectedUser");
                                                                                                                                        TopPikUserBean topPikUserBean = this.selectedUser;
                                                                                                                                        if (topPikUserBean == null) {
                                                                                                                                            // Without a user there is no call to set up, so back is let through and the
                                                                                                                                            // screen closes.
                                                                                                                                            this.isCallEnded = true;
                                                                                                                                            onBackPressed();
                                                                                                                                            return;
                                                                                                                                        } else {
                                                                                                                                            // Reads the current user again from the store
                                                                                                                                            // instead of using selfUser. Both uids then go
                                                                                                                                            // through AppUtils.hashSortedPair to form the key
                                                                                                                                            // used for the page URL and the Firebase node.
                                                                                                                                            this.channelId = AppUtils.hashSortedPair(PreferenceStore.getInstance(this).getObject(SelfUserBean.class, "user_self_data").getuId(), this.selectedUser.getuId());
                                                                                                                                            // ViewModelProvider returns the existing
                                                                                                                                            // CallTimerViewModel for this activity when one
                                                                                                                                            // survives recreation, so its state is kept.
                                                                                                                                            this.viewModel = (CallTimerViewModel) new ViewModelProvider(this).get(CallTimerViewModel.class);
                                                                                                                                            TopPikUserBean topPikUserBean2 = this.selectedUser;
                                                                                                                                            if (topPikUserBean2 != null) {
                                                                                                                                                SelfUserBean currentUser = PreferenceStore.getInstance(this).getObject(SelfUserBean.class, "user_self_data");
                                                                                                                                                HistoryDatabaseClass instance = HistoryDatabaseClass.getInstance(this);
                                                                                                                                                // A missing favourites row and a row whose favourite
                                                                                                                                                // flag is false are treated alike below. Both give
                                                                                                                                                // the not-favourite tint and set isFavorite to
                                                                                                                                                // false.
                                                                                                                                                FavoriteBean existingFavoriteUser = instance.getFavoriteDao().findByUId(topPikUserBean2.getuId());
                                                                                                                                                LinearLayout activityInviteAudioCallLvUserInfo = binding.userInfoLayout;
                                                                                                                                                // The info block is shown and then filled with the
                                                                                                                                                // callee's name, description, username, rating, call
                                                                                                                                                // count and minutes. Values after the name are
                                                                                                                                                // prefixed with "" so setText receives text whatever
                                                                                                                                                // the getter returns, and a null value shows as
                                                                                                                                                // "null".
                                                                                                                                                activityInviteAudioCallLvUserInfo.setVisibility(View.VISIBLE);
                                                                                                                                                ((TextView) binding.displayNameText).setText(topPikUserBean2.getName());
                                                                                                                                                ((TextView) binding.descriptionText).setText(topPikUserBean2.getDescription());
                                                                                                                                                ((TextView) binding.usernameText).setText("" + topPikUserBean2.getUsername());
                                                                                                                                                ((TextView) binding.ratingsText).setText("" + topPikUserBean2.getRating());
                                                                                                                                                ((TextView) binding.callsText).setText("" + topPikUserBean2.getOpentalks());
                                                                                                                                                ((TextView) binding.minutesText).setText("" + topPikUserBean2.getTalkingmin());
                                                                                                                                                // Glide loads the profile URL into the circular
                                                                                                                                                // image asynchronously, tied to this activity's
                                                                                                                                                // lifecycle.
                                                                                                                                                com.bumptech.glide.Glide.with(this).load(topPikUserBean2.getProfile()).into((CircularImageView) binding.profileImage);
                                                                                                                                                ImageView activityInviteAudioCallIvVerified = binding.verifiedIcon;
                                                                                                                                                // The verified badge shows only for a verified
                                                                                                                                                // callee and is removed from the layout otherwise.
                                                                                                                                                if (topPikUserBean2.isVerified()) {
                                                                                                                                                    activityInviteAudioCallIvVerified.setVisibility(View.VISIBLE);
                                                                                                                                                } else {
                                                                                                                                                    activityInviteAudioCallIvVerified.setVisibility(View.GONE);
                                                                                                                                                }
                                                                                                                                                // The heart tint reflects the stored state: the
                                                                                                                                                // theme's secondary color for a non-favourite, the
                                                                                                                                                // heart color for a favourite.
                                                                                                                                                if (existingFavoriteUser == null || !existingFavoriteUser.isFavorite()) {
                                                                                                                                                    this.isFavorite = false;
                                                                                                                                                    ImageView activityInviteAudioCallIvHeart = binding.heartButton;
                                                                                                                                                    activityInviteAudioCallIvHeart.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_theme_light_secondary)));
                                                                                                                                                } else {
                                                                                                                                                    this.isFavorite = true;
                                                                                                                                                    ImageView activityInviteAudioCallIvHeart2 = binding.heartButton;
                                                                                                                                                    activityInviteAudioCallIvHeart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.heart)));
                                                                                                                                                }
                                                                                                                                                ImageView activityInviteAudioCallIvHeart3 = binding.heartButton;
                                                                                                                                                activityInviteAudioCallIvHeart3.setOnClickListener(new MenuActionClickListener(this, 6, topPikUserBean2));
                                                                                                                                                binding.btnReport.setOnClickListener(new ReportOrChatClickListener(this, currentUser, topPikUserBean2));
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        // stopService just returns false when CallService is
                                                                                                                                        // not running, so this is harmless on a fresh start.
                                                                                                                                        stopService(new Intent(this, CallService.class));
                                                                                                                                        // savedInstanceState decides whether setupWebView
                                                                                                                                        // loads the URL. On recreation it is non-null,
                                                                                                                                        // nothing is loaded, and onRestoreInstanceState
                                                                                                                                        // brings back the saved page state instead.
                                                                                                                                        setupWebView(this.selectedUser, savedInstanceState);
                                                                                                                                        binding.btnRefresh.setOnClickListener(new RefreshAndFriendClickListener(this, 0, savedInstanceState));
                                                                                                                                        // Runs after setupWebView, so the status write and
                                                                                                                                        // listener are set up once the page load has been
                                                                                                                                        // requested.
                                                                                                                                        inviteFriend(this.selectedUser.getuId());
                                                                                                                                        return;
                                                                                                                                    }
                                                                                                                                    missingId = R.id.web_view;
                                                                                                                                } else {
                                                                                                                                    missingId = R.id.userName3;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                missingId = R.id.userName2;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            missingId = R.id.tv_user_ratings;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        missingId = R.id.tv_user_minutes;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    missingId = R.id.tv_user_calls;
                                                                                                                }
                                                                                                            } else {
                                                                                                                missingId = R.id.tv_invite_user_username;
                                                                                                            }
                                                                                                        } else {
                                                                                                            missingId = R.id.tv_invite_user_display_name;
                                                                                                        }
                                                                                                    } else {
                                                                                                        missingId = R.id.tv_invite_user_description;
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = R.id.tv_call_timer;
                                                                                                }
                                                                                            } else {
                                                                                                missingId = R.id.textView15;
                                                                                            }
                                                                                        } else {
                                                                                            missingId = R.id.speakerBtn;
                                                                                        }
                                                                                    } else {
                                                                                        missingId = R.id.progressBar;
                                                                                    }
                                                                                } else {
                                                                                    missingId = R.id.micBtn;
                                                                                }
                                                                            } else {
                                                                                missingId = R.id.lv_user_info;
                                                                            }
                                                                        } else {
                                                                            missingId = R.id.lv_ongoing_call;
                                                                        }
                                                                    } else {
                                                                        missingId = R.id.linearLayout21;
                                                                    }
                                                                } else {
                                                                    missingId = R.id.linearLayout19;
                                                                }
                                                            } else {
                                                                missingId = R.id.iv_verification;
                                                            }
                                                        } else {
                                                            missingId = R.id.iv_invite_user_profile;
                                                        }
                                                    } else {
                                                        missingId = R.id.iv_heart;
                                                    }
                                                } else {
                                                    missingId = R.id.imageView2;
                                                }
                                            } else {
                                                missingId = R.id.et_chat;
                                            }
                                        } else {
                                            missingId = R.id.enter_pip_button;
                                        }
                                    } else {
                                        missingId = R.id.endCall;
                                    }
                                } else {
                                    missingId = R.id.constraintLayout;
                                }
                            } else {
                                missingId = R.id.callconnect;
                            }
                        } else {
                            missingId = R.id.btn_report;
                        }
                    } else {
                        missingId = R.id.btn_refresh;
                    }
                } else {
                    missingId = R.id.btn_chat;
                }
            } else {
                missingId = R.id.btn_add_friend;
            }
        } else {
            missingId = R.id.addFriendBtn;
        }
        // Reached only after a failed lookup. getResourceName turns the id into its full
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));

    }

    /**
     * Tears the call down in a fixed order: count the call in opentalks, stop audio routing, play
     * the disconnect sound, detach the status listener, close any dialog, stop the timer, destroy
     * the page and mark the call ended. What follows depends on talkingSeconds: counted time goes
     * to talkingmin, otherwise a rating dialog for the callee opens. The WebView is destroyed
     * here, so the page cannot be reused on this screen afterwards.
     */
    public void endCall() {
        // ServerValue.increment is applied atomically on the server, so increments from several
        // clients add up instead of overwriting one another.
        FirebaseRefs.getRef("Users").child(this.selfUser.getuId()).child("opentalks").setValue(ServerValue.increment(1L));
        this.carAudioDeviceManager.stop();
        // The sound plays only in normal ringer mode; silent and vibrate both skip it.
        if (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_SILENT && ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
            this.disconnectPlayer.start();
        }
        InviteCallHistoryListener inviteCallHistoryListener = this.callStateListener;
        // statusRef is non-null whenever callStateListener is, because inviteFriend sets both.
        if (inviteCallHistoryListener != null) {
            this.statusRef.removeEventListener(inviteCallHistoryListener);
        }
        AlertDialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // The timer is stopped on every end path, whether or not PageFinishedRunnable ever started
        // it.
        this.viewModel.stopTimer();
        this.isPageReady = false;
        // Loading is stopped before destroy. Once destroyed the view must not be used, and nothing
        // later on this path touches webView.
        this.webView.stopLoading();
        this.webView.destroy();
        this.viewModel.postCallData("", null);
        // From here onBackPressed lets back close the screen, which the no-id branch at the end
        // relies on.
        this.isCallEnded = true;
        // With counted minutes the method returns after starting the write. For example, 2
        // counted minutes add 2 to talkingmin. The rating dialog below is built here only when no
        // time was counted.
        if (this.talkingSeconds > 0) {
            FirebaseRefs.getRef("Users").child(this.selfUser.getuId()).child("talkingmin").setValue(ServerValue.increment(this.talkingSeconds)).addOnSuccessListener(new CallActionSuccessHandler(2, this));
            return;
        }
        // Name and photo come from the callee object held here, not from a fresh read of Firebase.
        String userId = this.selectedUser.getuId();
        String name = this.selectedUser.getUsername();
        String photourl = this.selectedUser.getProfile();
        // Without a callee id there is no Users node to rate, so the screen closes through
        // onBackPressed.
        if (userId != null) {
            // Reference to Users/<callee uid>, given to both rating buttons.
            DatabaseReference userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(userId);
            // This local binding shadows the activity's field of the same name. Below, binding
            // means the dialog layout, while this.binding means the call screen.
            UserDialogBinding binding = UserDialogBinding.inflate(LayoutInflater.from(InviteAudioCallActivity.this));
            final Dialog maybeCountryDialog = new Dialog(InviteAudioCallActivity.this);
            // Back presses and outside taps cannot close the dialog, and it is passed to both
            // rating handlers.
            maybeCountryDialog.setCancelable(false);
            maybeCountryDialog.setContentView(binding.root);
            if (maybeCountryDialog.getWindow() != null) {
                maybeCountryDialog.getWindow().setGravity(17);
                maybeCountryDialog.getWindow().setLayout(-1, -2);
            }
            maybeCountryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            CircularImageView imageView = (CircularImageView) binding.avatarImage;
            // With no photo URL the avatar view is hidden.
            if (photourl == null) {
                imageView.setVisibility(View.GONE);
            }
            if (this.binding != null) {
                com.bumptech.glide.Glide.with(InviteAudioCallActivity.this).load(photourl).into(
                        imageView);
            }
            binding.nameText.setText(name);
            maybeCountryDialog.show();
            binding.plusButton.setOnClickListener(new RatingIncrementClickListener(this,
                    userRef, maybeCountryDialog, 0));
            binding.minusButton.setOnClickListener(new RatingDownClickListener(this, userRef,
                    maybeCountryDialog, 0));
        } else {
            // isCallEnded is already true, so this closes the screen instead of showing the toast.
            onBackPressed();
        }
    }

    /**
     * Writes status 1 to Friend AUDIO/<channelId>/status, then listens on the whole channel node,
     * so any change beneath it, status included, reaches InviteCallHistoryListener. The
     * elapsed-time observer uses this activity as its lifecycle owner. It receives updates only
     * while the activity is active and is removed when the activity is destroyed.
     */
    private void inviteFriend(String userId) {
        DatabaseReference inviteRef = FirebaseDatabase.getInstance().getReference();
        new Bundle();
        // The write is sent without waiting; InviteSuccessListener runs only if the server accepts
        // it.
        inviteRef.child("Friend AUDIO").child(this.channelId).child("status").setValue(1).addOnSuccessListener(new InviteSuccessListener(1));
        this.statusRef = FirebaseDatabase.getInstance().getReference().child("Friend AUDIO").child(this.channelId);
        this.statusReference = this.statusRef;
        this.callStateListener = new InviteCallHistoryListener(this);
        // addValueEventListener delivers the node's current value once and then every change,
        // until endCall or onDestroy removes it.
        this.statusRef.addValueEventListener(this.callStateListener);
        this.viewModel.elapsedTime.observe(this, new CallTimerObserver2(this));
    }

    /**
     * Bluetooth and wired headsets get their own icons and the earpiece shows speaker-off. Every
     * other device type, such as the built-in speaker, shows speaker-on.
     */
    public void updateAudioIcon(AudioDevice device) {
        int iconResId;
        if (device instanceof AudioDevice.BluetoothHeadset) {
            iconResId = R.drawable.ic_bluetooth;
        } else if (device instanceof AudioDevice.WiredHeadset) {
            iconResId = R.drawable.ic_wired;
        } else if (device instanceof AudioDevice.Earpiece) {
            iconResId = R.drawable.ic_speaker_off;
        } else {
            iconResId = R.drawable.ic_speaker_on;
        }
        binding.speakerButton.setImageResource(iconResId);
    }

    /**
     * Configures the view, attaches its clients and download handling, loads the call page on a
     * fresh start, and wires the call buttons. userBean is the callee and is passed on to the chat
     * and add-friend handlers. The page URL and isCallOrigin both depend on settings, which is
     * reloaded from the store near the end of this method.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(final TopPikUserBean userBean, Bundle savedInstanceState) {
        this.webView = binding.root.findViewById(R.id.web_view);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        this.webView.setWebViewClient(new WebViewClient());
        // Built-in zoom controls are switched on but zoom support is off, so the page keeps its
        // scale.
        webSettings.setSupportZoom(false);
        this.webView.canGoBack();
        // The connect layout starts hidden; ShowLoaderRunnable shows it and PageFinishedRunnable
        // hides it again.
        binding.callConnectLayout.setVisibility(View.GONE);
        WebView.setWebContentsDebuggingEnabled(false);
        // Keeps the default agent and appends a tag, so a default agent A becomes "A [App
        // Android/2.4.4]".
        webSettings.setUserAgentString(String.format("%s [%s/%s]", webSettings.getUserAgentString(),
                "App Android", "2.4.4"));
        this.webView.setOnLongClickListener(new ConsumeLongClickListener(0));
        this.webView.setLongClickable(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Media playback does not wait for a user gesture, so page audio can start without a tap
        // on the WebView.
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setAllowContentAccess(true);
        this.webView.getSettings().setAllowFileAccess(true);
        // A wide viewport with overview mode lays the page out at its declared viewport width and
        // zooms out to fit it on screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(2);
        this.webView.setWebViewClient(new WebViewClient() {

            @Override // android.webkit.WebViewClient
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.loadUrl("about:blank");
                InviteAudioCallActivity inviteAudioCallActivity = InviteAudioCallActivity.this;
                inviteAudioCallActivity.settings = PreferenceStore.getInstance(inviteAudioCallActivity).getObject(SettingsBean.class, "app_data");
                InviteAudioCallActivity inviteAudioCallActivity2 = InviteAudioCallActivity.this;
                SelfUserBean selfUserBean = PreferenceStore.getInstance(inviteAudioCallActivity2).getObject(SelfUserBean.class, "user_self_data");
                view.loadUrl(inviteAudioCallActivity2.settings.getAudioCallUrl() + InviteAudioCallActivity.this.channelId + "?userName=" + Uri.encode(selfUserBean.getUsername()));
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Downloads started from the page go through DownloadManager into the public Downloads
        // folder, and a toast follows. The file is named by URLUtil.guessFileName from the URL,
        // Content-Disposition and MIME type, and a completion receiver is registered at each
        // start.
        this.webView.setDownloadListener(new DownloadListener() {

            // Unregisters itself on the first download-complete broadcast after registration and
            // then shows a toast; the next download start registers it again.
            private final BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    context.unregisterReceiver(this);
                    Toast.makeText(InviteAudioCallActivity.this, "Download Completed", Toast.LENGTH_SHORT).show();
                }
            };

            @Override // android.webkit.DownloadListener
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                    long contentLength) {
                // Title and saved file name come from the same guessFileName inputs, so they
                // match.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                request.setDescription("Downloading file...");
                request.setNotificationVisibility(1);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url,
                        contentDisposition, mimeType));
                ((DownloadManager) InviteAudioCallActivity.this.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                Toast.makeText(InviteAudioCallActivity.this, "Downloading...", Toast.LENGTH_SHORT).show();
                InviteAudioCallActivity.this.registerReceiver(this.downloadCompleteReceiver, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        });
        // CallWebViewClient receives this activity. The runnables in this package reach the
        // activity's binding, viewModel and settings through its inviteActivity field.
        this.webView.setWebViewClient(new CallWebViewClient(InviteAudioCallActivity.this));
        this.webView.setWebChromeClient(new WebChromeClient() {

            // Grants every resource the page asks for, such as microphone capture, only when
            // isCallOrigin accepts the request's origin. Any other origin is denied.
            @Override // android.webkit.WebChromeClient
            public void onPermissionRequest(PermissionRequest request) {
                if (InviteAudioCallActivity.this.isCallOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            // Returning true promises that filePathCallback will be answered later, in
            // onActivityResult. Returning false leaves the request to the WebView's default
            // handling, so the stored field is cleared first on that path.
            @Override // android.webkit.WebChromeClient
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // A previous request still waiting is answered with null first, so it does not
                // stay pending when a new one replaces it.
                if (InviteAudioCallActivity.this.filePathCallback != null) {
                    InviteAudioCallActivity.this.filePathCallback.onReceiveValue(null);
                    InviteAudioCallActivity.this.filePathCallback = null;
                }
                InviteAudioCallActivity.this.filePathCallback = filePathCallback;
                // createIntent builds a chooser intent from the page's file input, such as its
                // accepted types.
                Intent intent = fileChooserParams.createIntent();
                try {
                    // The chooser result returns to onActivityResult under REQUEST_CHOOSE_FILE.
                    InviteAudioCallActivity.this.startActivityForResult(intent, InviteAudioCallActivity.REQUEST_CHOOSE_FILE);
                    return true;
                } catch (ActivityNotFoundException e) {
                    InviteAudioCallActivity.this.filePathCallback = null;
                    Toast.makeText(InviteAudioCallActivity.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        });
        // Settings and the current user are read from the store again. Settings becomes the
        // activity's field so isCallOrigin can check origins against it.
        this.settings = PreferenceStore.getInstance(this).getObject(SettingsBean.class, "app_data");
        SelfUserBean user = PreferenceStore.getInstance(this).getObject(SelfUserBean.class, "user_self_data");
        // Only a fresh start loads the page. The URL is the audio call URL, then channelId
        // appended directly, then ?userName= with the Uri.encode'd name. For base B, channel C and
        // name "Ann B" it is B + C + "?userName=Ann%20B". On recreation the page comes from
        // onRestoreInstanceState instead.
        if (savedInstanceState == null) {
            String url = this.settings.getAudioCallUrl() + this.channelId + "?userName=" + Uri.encode(user.getUsername());
            this.webView.loadUrl(url);
        }
        binding.micButton.setOnClickListener(new ClickDispatcher(8, this));
        // Opens a single-choice list of AudioSwitch's available devices with the current one
        // checked, or does nothing when no device is selected. DialogSelectionListener receives
        // the same list, so a chosen position maps back to its device. For example, with devices
        // [earpiece, speaker] and the speaker selected, checked is 1. A selected device not in the
        // list gives -1, which checks no item.
        binding.speakerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<AudioDevice> devices = InviteAudioCallActivity.this.carAudioDeviceManager.getAvailableAudioDevices();
                // The selection is read from AudioSwitch each time, so the checked item follows
                // AudioSwitch rather than an earlier value of selectedRoute.
                InviteAudioCallActivity.this.selectedRoute = InviteAudioCallActivity.this.carAudioDeviceManager.getSelectedAudioDevice();
                if (InviteAudioCallActivity.this.selectedRoute != null) {
                    int checked = devices.indexOf(InviteAudioCallActivity.this.selectedRoute);
                    List<String> items = new ArrayList<>();
                    for (AudioDevice device : devices) {
                        items.add(device.getName());
                    }
                    new AlertDialog.Builder(InviteAudioCallActivity.this).setTitle((CharSequence) "Select device").setSingleChoiceItems(
                            (CharSequence[]) items.toArray(new CharSequence[0]), checked,
                            new DialogSelectionListener(InviteAudioCallActivity.this, 3, devices)).create().show();
                }
            }
        });
        binding.endCallButton.setOnClickListener(new ClickHandler(6, this));
        binding.btnChat.setOnClickListener(new ReportOrChatClickListener(this, userBean, user));
        binding.btnAddFriend.setOnClickListener(new app.callbacks.ActionClickListener(this, userBean, user, 1));
    }

    /**
     * Compares the request origin with the configured audio call URL: scheme and host ignoring
     * case, and ports after effectivePort fills in defaults. An https origin with no port matches
     * an https call URL on the same host with port 443. The same host over http does not match,
     * because its port resolves to 80. A null origin, settings or call URL gives false, which
     * denies the request.
     */
    private boolean isCallOrigin(Uri origin) {
        if (origin == null || this.settings == null || this.settings.getAudioCallUrl() == null) {
            return false;
        }
        Uri base = Uri.parse(this.settings.getAudioCallUrl());
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(base.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(base.getHost())
                && effectivePort(origin) == effectivePort(base);
    }

    /**
     * Uri.getPort returns -1 when the URI names no port. In that case https counts as 443 and http
     * as 80, and any other scheme stays -1, so two such URIs without ports compare equal.
     */
    private static int effectivePort(Uri uri) {
        int port = uri.getPort();
        if (port != -1) {
            return port;
        }
        if ("https".equalsIgnoreCase(uri.getScheme())) {
            return 443;
        }
        return "http".equalsIgnoreCase(uri.getScheme()) ? 80 : -1;
    }

    /**
     * Stores the new state in isFavorite and inserts a FavoriteBean built from the callee's
     * gender, name, username, profile and uid with that flag. onCreate reads it back by uid
     * through findByUId to choose the heart tint next time.
     */
    public void saveFavorite(boolean favorite, TopPikUserBean topPikUserBean) {
        this.isFavorite = favorite;
        FavoriteBean favoriteBean = new FavoriteBean();
        favoriteBean.setFavorite(favorite);
        favoriteBean.setGender(topPikUserBean.getGender());
        favoriteBean.setName(topPikUserBean.getName());
        favoriteBean.setUsername(topPikUserBean.getUsername());
        favoriteBean.setProfile(topPikUserBean.getProfile());
        favoriteBean.setUId(topPikUserBean.getuId());
        HistoryDatabaseClass.getInstance(this).getFavoriteDao().insert(favoriteBean);
    }

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Handles the results of the two screens this activity opens for a result: the file chooser
     * and the overlay permission screen. Both checks run on every result, so the request codes
     * must stay distinct.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen files, or null when the chooser was cancelled, go back to the page.
        if (requestCode == REQUEST_CHOOSE_FILE && this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            this.filePathCallback = null;
        }
        // If the overlay permission is now granted, picture in picture is entered; otherwise a
        // toast is shown.
        if (requestCode == PIP_PERMISSION_REQUEST && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canDrawOverlays is checked again because the user may leave the settings screen
            // without granting the permission.
            if (Settings.canDrawOverlays(this)) {
                enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
            } else {
                Toast.makeText(this, "PIP permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Restores the WebView's saved history and page state. Because setupWebView skips loadUrl when
     * savedInstanceState is non-null, the page returns here from saved state rather than from a
     * new load.
     */
    @Override // android.app.Activity
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.binding.webView.restoreState(savedInstanceState);
    }

    /**
     * Saves the WebView's state into the same bundle that onCreate and onRestoreInstanceState
     * receive after recreation.
     */
    @Override // android.app.Activity
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.binding.webView.saveState(outState);
    }

    /**
     * Releases what onCreate and inviteFriend took: the WebView, audio routing, the status
     * listener and the wake lock. isHeld is checked because releasing a reference-counted WakeLock
     * that is not held throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding.webView.destroy();
        // Also released here for a screen that is destroyed without endCall.
        this.carAudioDeviceManager.stop();
        if (this.callStateListener != null) {
            // Removing the listener stops Firebase callbacks into a destroyed activity.
            this.statusRef.removeEventListener(this.callStateListener);
        }
        if (this.fullWakeLock != null && this.fullWakeLock.isHeld()) {
            this.fullWakeLock.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The two-argument callback exists from API 26, so the superclass is called only there.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode,
            Configuration newConfig) {
        if (Build.VERSION.SDK_INT >= 26) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
    }

    /**
     * While the call is active, back only shows a toast. Once isCallEnded is set, it falls through
     * to the default, which closes the screen.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
        if (this.isCallEnded) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Call is Active", Toast.LENGTH_SHORT).show();
        }
    }
}
