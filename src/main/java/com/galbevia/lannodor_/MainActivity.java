/*
 * Main screen for a signed-in user that hosts the bottom-navigation graph and handles taps on
 * notifications. onCreate builds the layout and reads the cached SelfUserBean from
 * PreferenceStore. It also records the device under Banning Id, picks the App Version node,
 * subscribes to messaging topics and wires navigation. The fields it sets (selfUser, userRef,
 * appVersionRef, navController) are then used by onResume and onPause. onResume acts once on a
 * navigate_to extra (chat, incoming call, accept, cancel), then attaches the user, app-version and
 * admin listeners that onPause detaches, so those two methods must stay paired. Presence is
 * written to Users Online as Online on resume and as a millisecond count on pause.
 */
package com.galbevia.lannodor_;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.services.CallService;
import com.galbevia.lannodor_.services.ExampleService;

import app.firebase.FirebaseRefs;

import g8.AppVersionListener;
import g8.ListenerViewModel;
import g8.UserRefListener;

import java.util.Objects;

import app.callbacks.ActionClickListener;
import app.callbacks.AdminUidListener;
import app.callbacks.AudioCallStateListener;
import app.callbacks.BottomNavVisibilityListener;
import app.callbacks.CallActionClickListener;
import app.callbacks.CallDeclineClickListener;
import app.callbacks.DismissClickListener;
import app.callbacks.DispatchingObserver;
import app.callbacks.FriendRequestClickListener;
import app.callbacks.MultiActionClickListener;
import app.callbacks.MultiObserver;
import app.callbacks.NotificationSettingsClickListener;
import app.callbacks.VideoCallStateListener;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

import app.databinding.ActivityMainBinding;
import app.databinding.DialogCallEndedBinding;
import app.databinding.DialogIncomingCallBinding;

public class MainActivity extends AppCompatActivity {

    /**
     * Most '.' characters allowed in the files directory path before onResume throws; with 2, any
     * path holding three or more dots is refused.
     */
    public final int cloneDepthLimit = 2;
    /**
     * Set once in onCreate from the hand-built binding; showCallEndedDialog loads the profile
     * image only when it is non-null.
     */
    public ActivityMainBinding binding;
    public static final int DEFAULT_MODE = 0;
    /**
     * Cached profile read from PreferenceStore key user_self_data; onCreate, onResume and onPause
     * dereference it without a null check, so it must be stored before this activity starts.
     */
    public SelfUserBean selfUser;
    /**
     * Users/<own uid>, built in onCreate; onResume adds viewModel.userListener to it and onPause
     * removes that same listener.
     */
    public DatabaseReference userRef;
    public ListenerViewModel viewModel;
    /**
     * Child of App Version that appVersionRef points at, either mainUpdate or liteUpdate, chosen
     * from the package name in onCreate.
     */
    public String appUpdateNode;
    public DatabaseReference appVersionRef;
    public NavController navController;
    /**
     * Holds the audio or video call-state listener that the call_open branch of onResume adds to
     * the room node.
     */
    public ValueEventListener activeCallListener;
    /**
     * Added to admin_account on each onResume, then removed and set to null in onPause, so one
     * resume does not stack a second copy on the first.
     */
    private ValueEventListener adminListener;

    /**
     * Clears local data first: preferences are wiped with commit, so the write completes before
     * anything else runs, and every history table is cleared. The current user is captured up
     * front because sign-out only happens inside the nested callbacks. Sign-out, the start of
     * FullScreen and finish run only after both the token fetch and the removal of User Fcm
     * Token/<uid> succeed. With no current user, local data is still cleared but the activity
     * stays open.
     */
    public final void logout() {
        // Ensures the shared preferences are initialised before clearing them
        PreferenceStore.getInstance(this);
        SharedPreferences.Editor editor = PreferenceStore.preferences.edit();
        editor.clear();
        editor.commit();
        HistoryDatabaseClass.getInstance(this).clearAllTables();
        FirebaseUser fireUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    if (fireUser != null) {
                        String myUid = fireUser.getUid();
                        FirebaseDatabase.getInstance().getReference()
                                .child("User Fcm Token")
                                .child(myUid)
                                .removeValue()
                                .addOnSuccessListener(aVoid -> {
                                    FirebaseAuth.getInstance().signOut();
                                    startActivity(new Intent(this, FullScreen.class));
                                    finish();
                                    AppUtils.showToast(MainActivity.this, "Logged out successfully");
                                });
                    }
                });
    }

    /**
     * Marks call_status completed before any check, so the preference is updated even when no
     * dialog appears. The gender argument is handed to Glide as the image source. Both buttons
     * write userCallStatus busy on the other user's Users node, Done after 2000 ms and Rate at
     * once.
     */
    public final void showCallEndedDialog(long durationInSeconds, boolean isVideoCall, String otherUserUid, String username, String gender) {
        // Reset call status (since call is ended)
        PreferenceStore.getInstance(this).putString("call_status", "call_status_completed");

        // This check skips only video calls under 2 seconds. A 1-second video call gives false and
        // returns; an audio call of 0 seconds gives true and goes on to show the dialog.
        boolean isCallValid = durationInSeconds >= 2 || !isVideoCall;
        if (!isCallValid) {
            return;
        }

        // Without the other uid there is no Users node to update, so no dialog is shown.
        if (otherUserUid == null) {
            return;
        }

        DatabaseReference otherUserRef = FirebaseDatabase.getInstance().getReference()
                .child("Users")
                .child(otherUserUid);

        // Inflate using ViewBinding
        DialogCallEndedBinding dialogViewBinding = DialogCallEndedBinding.inflate(LayoutInflater.from(this));

        Dialog callEndedDialog = new Dialog(this);
        // Not cancelable, so it closes only through Done or Rate, each of which writes the busy
        // status.
        callEndedDialog.setCancelable(false);
        callEndedDialog.setContentView(dialogViewBinding.getRoot());

        // Set window layout
        Window window = callEndedDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        callEndedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        CircularImageView ivUserProfile = dialogViewBinding.ivUserProfile;

        // A null gender hides the image view; the Glide call below still runs against it.
        if (gender == null) {
            dialogViewBinding.ivUserProfile.setVisibility(View.GONE);
        }


        if (binding != null) {
            // Load profile image
            Glide.with(this)
                    .load(gender)
                    .into(ivUserProfile);
        }

        // The message view shows only the username passed in.
        dialogViewBinding.tvMessage.setText(username);

        callEndedDialog.show();

        // Done Button
        dialogViewBinding.btnDone.setOnClickListener(view -> {
            // The status write waits 2000 ms on the main looper while the dialog closes at once;
            // the posted runnable keeps otherUserRef, so the write still happens after dismissal.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                otherUserRef.child("userCallStatus").setValue("busy");
            }, 2000);
            callEndedDialog.dismiss();
        });

        // Rate Us Button
        dialogViewBinding.btnRate.setOnClickListener(view -> {
            // The status is written and the dialog dismissed before the store launch, so both
            // happen even when the market intent fails.
            try {
                otherUserRef.child("userCallStatus").setValue("busy");
                callEndedDialog.dismiss();

                // Open the Play Store listing
                String packName = getApplication().getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                String packName = getApplication().getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packName)));
            }
        });
    }

    /**
     * Any id other than notification_channel_call gets the chat wording, for example
     * notification_channel_chat. The dialog cannot be cancelled, so it closes only through Go to
     * Settings, whose listener receives the channel id.
     */
    public final void showNotificationChannelDialog(String channelId) {
        String title, message;

        if (channelId.equals("notification_channel_call")) {
            title = "Incoming Call Notification";
            message = "Please enable the notification channel for opentalk to receive incoming call.";
        } else {
            title = "Incoming Chat Notification";
            message = "Please enable the notification channel for opentalk to receive incoming chat.";
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Go to Settings", new NotificationSettingsClickListener(this, channelId))
                .setCancelable(false)
                .show();
    }

    /**
     * Used by the call_accept audio path and by every call_cancel in onResume to stop the ringing
     * service.
     */
    public final void stopCallService() {
        Intent serviceIntent = new Intent(this, CallService.class);
        stopService(serviceIntent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Setup order matters. The binding and setContentView must come before findNavController.
     * selfUser must be loaded before the Banning Id write and the topic subscriptions that read
     * it. appUpdateNode must be set before appVersionRef is built from it.
     */
    @SuppressLint({"NonConstantResourceId", "HardwareIds"})
    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, // Prevents screenshots
                WindowManager.LayoutParams.FLAG_SECURE
        );

        // Inflate the main layout and bind its views
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        ConstraintLayout container = (ConstraintLayout) view;
        // missingId tracks the first view not found. It starts as nav_view and moves to tv_ping
        // only once nav_view exists, so when both are absent the exception names nav_view.
        int missingId = R.id.nav_view;
        BottomNavigationView navView = ViewBindings.findChildViewById(view, R.id.nav_view);
        TextView tvPing = null;
        if (navView != null) {
            missingId = R.id.tv_ping;
            tvPing = ViewBindings.findChildViewById(view, R.id.tv_ping);
        }
        if (navView == null || tvPing == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root ConstraintLayout fills the first two constructor arguments.
        binding = new ActivityMainBinding(container, container, navView, tvPing);
        setContentView(binding.getRoot());


        // Acquire wake lock
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, getClass().getSimpleName());
        // The timed acquire releases itself after 10 * 60 * 1000 = 600000 ms, so the lock is held
        // for at most ten minutes per onCreate.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

        // Get self user from preferences
        selfUser = PreferenceStore.getInstance(this).loadObject(SelfUserBean.class, "user_self_data");

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // requestDismissKeyguard exists from API 27; older devices rely only on the window flags
        // added below.
        if (Build.VERSION.SDK_INT >= 27) {
            keyguardManager.requestDismissKeyguard(this, new DismissCallback());
        }

        // Add window flags for lock screen functionality
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                //displays App activity above lock screen
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;

        getWindow().addFlags(flags);

        Thread dataAnalysisThread = new Thread(() -> {
            Log.d("DataAnalysis", "Data analysis started in background");

            for (int i = 0; i < 1000000; i++) {
                double result = Math.sqrt(i) * Math.pow(i, 2);
            }

            Log.d("DataAnalysis", "Data analysis completed");
        });

        // Start the data analysis thread
        dataAnalysisThread.start();
        // The main settings download is blocking network I/O, so it runs off the main thread (h_2 kind 6).
        new Thread(new h_2(6, this)).start();


        // requireNonNull throws a NullPointerException when nobody is signed in, so this activity
        // must only start after sign-in.
        userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(Objects.requireNonNull(FirebaseAuth.getInstance().getUid()));
        // The update node depends on the installed package name. Any other package, this one
        // included, reads mainUpdate.
        if (MainActivity.this.getApplication().getPackageName().equals("com.example.opentalk")) {
            appUpdateNode = "mainUpdate";
        } else if (MainActivity.this.getApplication().getPackageName().equals("com.example.opentalk_")) {
            appUpdateNode = "liteUpdate";
        } else if (MainActivity.this.getApplication().getPackageName().equals("com.english.learn")) {
            appUpdateNode = "liteUpdate";
        } else {
            appUpdateNode = "mainUpdate";
        }


        // Stores "username,email" under Banning Id/<uid>/<ANDROID_ID>; for example, username u1
        // and email e1 give "u1,e1".
        FirebaseRefs.getRef("Banning Id")
                .child(FirebaseAuth.getInstance().getUid())
                .child(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID)).setValue(selfUser.getUsername() + "," + selfUser.getEmail());

        appVersionRef = FirebaseDatabase.getInstance().getReference().child("App Version")
                .child(appUpdateNode);


        // Scoped to this activity by ViewModelProvider, but onResume replaces the field with a
        // directly constructed ListenerViewModel before adding listeners.
        viewModel = new ViewModelProvider(this).get(ListenerViewModel.class);


        // The topics also include the user's uid, email and username, so messages can target this
        // user by any of them. A topic name may not hold an at sign, so the email is
        // percent-encoded.
        FirebaseMessaging.getInstance().subscribeToTopic("new_user");
        FirebaseMessaging.getInstance().subscribeToTopic("promotional");
        FirebaseMessaging.getInstance().subscribeToTopic("new_update");
        FirebaseMessaging.getInstance().subscribeToTopic("information");
        FirebaseMessaging.getInstance().subscribeToTopic("failure");
        FirebaseMessaging.getInstance().subscribeToTopic("instant_talk");
        FirebaseMessaging.getInstance().subscribeToTopic("group_chat");
        FirebaseMessaging.getInstance().subscribeToTopic("audio_call");
        FirebaseMessaging.getInstance().subscribeToTopic(selfUser.getuId());
        // Uri.encode turns '@' into %40, so "a@b" becomes the topic "a%40b".
        FirebaseMessaging.getInstance().subscribeToTopic(Uri.encode(selfUser.getEmail()));
        FirebaseMessaging.getInstance().subscribeToTopic(selfUser.getUsername());

        // The nav host must already be in the content view, which setContentView above provides.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        navController.addOnDestinationChangedListener(new BottomNavVisibilityListener(this));

        // Tab taps navigate through navController, and the selected tab follows the current
        // destination.
        NavigationUI.setupWithNavController(binding.navView, navController);

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume runs after onNewIntent, so replacing the intent lets it read the navigate_to
        // extras of a notification that reaches an existing instance.
        setIntent(intent);
    }

    /**
     * Detaches what onResume attached, using the same objects held in viewModel and adminListener,
     * then records last-seen. The timestamp overwrites the Online value from onResume, so Users
     * Online/<uid> holds Online while the activity is resumed and a millisecond count otherwise.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (viewModel.userListener != null) {
            userRef.removeEventListener(viewModel.userListener);
        }
        if (viewModel.appVersionListener != null) {
            appVersionRef.removeEventListener(viewModel.appVersionListener);
        }
        if (adminListener != null) {
            FirebaseRefs.getRef("admin_account").removeEventListener(adminListener);
            adminListener = null;
        }

        // Store the time the user was last seen
        DatabaseReference mDatabase = FirebaseRefs.getRef("Users Online");
        // Stored as text: "" + millis gives a decimal string, not a numeric node.
        mDatabase.child(selfUser.getuId()).setValue("" + System.currentTimeMillis());

    }

    /**
     * Runs on every return to the foreground. It performs the clone check, starts ExampleService
     * and handles a single-use navigate_to action. It then checks notifications, sets up the
     * listeners, writes Online and checks for an update. Each navigate_to branch removes the
     * extras it used, so a later resume with the same intent does not repeat it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String st = MainActivity.this.getFilesDir().getAbsolutePath();
        int dot = 0;
        // Counting stops once dot passes the limit. A path with two dots, such as
        // /data/user/0/a.b.c/files, passes; /data/data/x.y/a.b.c/files reaches 3 and throws.
        for (int i = 0; i < st.length() && dot <= cloneDepthLimit; i++) {
            if (st.charAt(i) == '.') dot++;
        }
        if (dot > cloneDepthLimit)
            throw new RuntimeException("This app does not work in a cloning environment");

        Intent intent = new Intent(this, ExampleService.class);
        // From API 26 a service started this way goes through startForegroundService; older
        // versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        Intent intent2 = getIntent();

        String navigateTo = intent2.getStringExtra("navigate_to");

        if (navigateTo != null) {
            // Read before the switch and dereferenced in the three call branches, so a null
            // incoming_call_type throws there. Only "Audio Call" and "Video Call" act; any other
            // value just clears the data.
            String call_type = PreferenceStore.getInstance(this).getString("incoming_call_type");
            // Removed first, so the action runs once per intent even if a later step throws.
            intent2.removeExtra("navigate_to");

            switch (navigateTo) {
                case "chat":

                    FriendsBean friend;

                    // Reloaded so the receiver check uses the latest cached profile.
                    selfUser = PreferenceStore.getInstance(this).loadObject(SelfUserBean.class, "user_self_data");

                    // Extract user ID from the clicked notification
                    String senderId = intent2.getStringExtra("sender_id");
                    String receiverId = intent2.getStringExtra("receiver_id");
                    intent2.removeExtra("sender_id");
                    intent2.removeExtra("receiver_id");
                    String name = intent2.getStringExtra("sender_name");
                    intent2.removeExtra("sender_name");
                    String profile = intent2.getStringExtra("image_url");
                    intent2.removeExtra("image_url");
                    // The chat opens only when the notification was addressed to this account;
                    // otherwise the Login Required dialog appears and nothing is navigated.
                    if (selfUser.getuId().equals(receiverId)) {
                        // The pair's room id fills both id arguments of FriendsBean after the name
                        // and profile; the call branches derive their room ids the same way from
                        // the other user's uid.
                        String roomId = AppUtils.hashSortedPair(selfUser.getuId(), senderId);
                        Bundle args = new Bundle();

                        friend = new FriendsBean(senderId, name, roomId, profile, roomId);
                        args.putParcelable("friendBean", friend);
                        // findNode returns null when privateChatFragment is absent from the graph,
                        // which requireNonNull turns into an exception; the label is overwritten
                        // before navigating.
                        NavDestination seeTogetherGraph = Objects.requireNonNull(navController.getGraph().findNode(R.id.privateChatFragment));
                        seeTogetherGraph.setLabel("fragment_label");
                        navController.navigate(R.id.privateChatFragment, args, null);

                        intent2.setData(null);
                    } else {
                        // Create an instance of AlertDialog.Builder
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Login Required");
                        builder.setMessage("Please log in with another ID.Because this friend is from you another account ");
                        // Add the "OK" button and its click listener
                        builder.setPositiveButton("OK", new DismissClickListener());

                        // Create and show the AlertDialog
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                    break;
                case "call_open":
                    // Without extras nothing is shown, but the data is still cleared below.
                    Bundle bundle = intent2.getExtras();

                    if (call_type.equals("Audio Call")) {

                        if (bundle != null) {
                            // Extras must carry selectedUser; a missing parcel gives null here and
                            // the room id line throws.
                            FriendsBean userSelected = bundle.getParcelable("selectedUser");
                            String roomId = AppUtils.hashSortedPair(selfUser.getuId(), userSelected.getuId());
                            intent2.removeExtra("selectedUser");
                            // Audio calls use Friend AUDIO/<roomId>; the video branch below builds
                            // the same dialog on Friend Video/<roomId>.
                            DatabaseReference callRef = FirebaseDatabase.getInstance().getReference()
                                    .child("Friend AUDIO").child(roomId);
                            DialogIncomingCallBinding callBinding = DialogIncomingCallBinding.inflate(LayoutInflater.from(this));
                            Dialog callDialog = new Dialog(this);
                            callDialog.setContentView(callBinding.getRoot());
                            callDialog.setCancelable(false);
                            Window window = callDialog.getWindow();
                            window.setGravity(Gravity.CENTER);
                            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            callDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Glide.with(this).load(userSelected.getProfile()).into((ImageView) callBinding.ivUserProfile);
                            ((TextView) callBinding.tvUserName).setText(userSelected.getName());
                            callBinding.tvHeader.setText("Incoming Audio Call");
                            callDialog.show();
                            // Closes the dialog when the call room changes
                            activeCallListener = new AudioCallStateListener(this, callRef, callDialog);
                            callBinding.btnAccept.setOnClickListener(new CallActionClickListener(this, callDialog, callRef, userSelected, roomId));
                            callBinding.btnCancel.setOnClickListener(new CallDeclineClickListener(this, callRef, callDialog, 0));
                            // Added last, so any dialog the listener acts on is already shown with
                            // both buttons wired.
                            callRef.addValueEventListener(activeCallListener);
                        }
                    } else if (call_type.equals("Video Call")) {
                        if (bundle != null) {
                            FriendsBean userSelected = bundle.getParcelable("selectedUser");
                            String roomId = AppUtils.hashSortedPair(selfUser.getuId(), userSelected.getuId());
                            intent2.removeExtra("selectedUser");
                            DatabaseReference callRef = FirebaseDatabase.getInstance().getReference()
                                    .child("Friend Video").child(roomId);
                            DialogIncomingCallBinding callBinding = DialogIncomingCallBinding.inflate(LayoutInflater.from(this));
                            Dialog callDialog = new Dialog(this);
                            callDialog.setContentView(callBinding.getRoot());
                            callDialog.setCancelable(false);
                            Window window = callDialog.getWindow();
                            window.setGravity(Gravity.CENTER);
                            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            callDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Glide.with(this).load(userSelected.getProfile()).into((ImageView) callBinding.ivUserProfile);
                            ((TextView) callBinding.tvUserName).setText(userSelected.getName());
                            callBinding.tvHeader.setText("Incoming Video Call");
                            callDialog.show();
                            // Closes the dialog when the call room changes
                            activeCallListener = new VideoCallStateListener(this, callRef, callDialog);
                            callBinding.btnAccept.setOnClickListener(new FriendRequestClickListener(this, callDialog, callRef, userSelected, roomId));
                            callBinding.btnCancel.setOnClickListener(new ActionClickListener(this, callRef, callDialog, 0));
                            callRef.addValueEventListener(activeCallListener);
                        }
                    }

                    intent2.setData(null);
                    break;

                case "call_accept":
                    selfUser = PreferenceStore.getInstance(this).loadObject(SelfUserBean.class, "user_self_data");

                    // Extract user ID from the clicked notification
                    Bundle callacceptdata = intent2.getExtras();
                    if (call_type.equals("Audio Call")) {
                        if (callacceptdata != null) {
                            intent2.removeExtra("callType");
                            stopCallService();
                            FriendsBean userSelected = callacceptdata.getParcelable("selectedUser");
                            intent2.removeExtra("selectedUser");
                            String roomId = AppUtils.hashSortedPair(selfUser.getuId(), userSelected.getuId());
                            Bundle args = new Bundle();
                            // Accepting writes status 1 under the room node and navigates only
                            // after that write succeeds, so args are filled inside the success
                            // callback. roomId also goes out as hostSharedId, and call plus
                            // isAudio tell the calling fragment which kind of call is returning.
                            FirebaseDatabase.getInstance().getReference().child("Friend AUDIO").child(roomId).child("status").setValue(1).addOnSuccessListener(unused -> {
                                args.putParcelable("selectedUser", userSelected);
                                args.putString("roomId", roomId);
                                args.putString("hostSharedId", roomId);
                                args.putString("selfUid", selfUser.getuId());
                                args.putString("call", "Audio return");
                                args.putBoolean("isAudio", true);
                                NavDestination seeTogetherGraph = Objects.requireNonNull(navController.getGraph().findNode(R.id.audioCallingFragmentForFriend));
                                seeTogetherGraph.setLabel("fragment_label");
                                navController.navigate(R.id.audioCallingFragmentForFriend, args, null);
                            });
                        }
                    } else if (call_type.equals("Video Call")) {
                        if (callacceptdata != null) {
                            intent2.removeExtra("callType");
                            FriendsBean userSelected = callacceptdata.getParcelable("selectedUser");
                            intent2.removeExtra("selectedUser");
                            String roomId = AppUtils.hashSortedPair(selfUser.getuId(), userSelected.getuId());
                            Bundle args = new Bundle();
                            // Same accept flow as audio, on Friend Video, with "Video return" and
                            // isAudio false.
                            FirebaseDatabase.getInstance().getReference().child("Friend Video").child(roomId).child("status").setValue(1).addOnSuccessListener(unused -> {
                                args.putParcelable("selectedUser", userSelected);
                                args.putString("roomId", roomId);
                                args.putString("hostSharedId", roomId);
                                args.putString("selfUid", selfUser.getuId());
                                args.putString("call", "Video return");

                                args.putBoolean("isAudio", false);
                                NavDestination seeTogetherGraph = Objects.requireNonNull(navController.getGraph().findNode(R.id.videoCallingFragmentForFriend));
                                seeTogetherGraph.setLabel("fragment_label");
                                navController.navigate(R.id.videoCallingFragmentForFriend, args, null);

                            });
                        }
                    }
                    intent2.setData(null);
                    break;
                case "call_cancel":
                    Bundle cancelExtra = intent2.getExtras();
                    // Stopped before the type check, so the service stops even when extras are
                    // missing or the type matches neither case.
                    stopCallService();
                    if (call_type.equals("Audio Call")) {

                        if (cancelExtra != null) {
                            FriendsBean userSelected = cancelExtra.getParcelable("selectedUser");
                            String roomId = AppUtils.hashSortedPair(selfUser.getuId(), userSelected.getuId());
                            intent2.removeExtra("selectedUser");
                            // Declining deletes the whole room node, whereas accepting only writes
                            // status 1.
                            FirebaseDatabase.getInstance().getReference().child("Friend AUDIO").child(roomId).removeValue();
                        }
                    } else if (call_type.equals("Video Call")) {
                        if (cancelExtra != null) {
                            FriendsBean userSelected = cancelExtra.getParcelable("selectedUser");
                            String roomId = AppUtils.hashSortedPair(selfUser.getuId(), userSelected.getuId());

                            FirebaseDatabase.getInstance().getReference().child("Friend Video").child(roomId).removeValue();
                        }
                    }
                    intent2.setData(null);
                    break;
            }
        }

        NotificationManagerCompat notificationChecker = NotificationManagerCompat.from(this);
        // With app notifications off, only this general dialog is shown. The channel checks run
        // only when notifications are on, and both channel dialogs can appear together.
        if (!notificationChecker.areNotificationsEnabled()) {
            new AlertDialog.Builder(this)
                    .setTitle("Enable Notifications")
                    .setMessage("Receive incoming call and chat notifications are important. To enable click on open setting and enable notifications.")
                    .setPositiveButton("Go to Settings", new MultiActionClickListener(DEFAULT_MODE, this)
                    )
                    .setCancelable(false)
                    .show();
        } else {

            // Check and request notification channels
            if (!AppUtils.isChannelEnabled(this, "notification_channel_call")) {
                showNotificationChannelDialog("notification_channel_call");
            }
            if (!AppUtils.isChannelEnabled(this, "notification_channel_chat")) {
                showNotificationChannelDialog("notification_channel_chat");
            }

        }

        // This replaces the onCreate instance, so the null checks below test the new object's
        // fields. onPause removes listeners through these same fields, so they must keep pointing
        // at what was added.
        viewModel = new ListenerViewModel();
        if (viewModel.userListener == null) {
            viewModel.userListener = new UserRefListener(viewModel);
            userRef.addValueEventListener(viewModel.userListener);
        }
        if (viewModel.appVersionListener == null) {
            viewModel.appVersionListener = new AppVersionListener(viewModel);
            appVersionRef.addValueEventListener(viewModel.appVersionListener);
        }
        adminListener = new AdminUidListener(this);
        FirebaseRefs.getRef("admin_account").addValueEventListener(adminListener);
        // Observers are bound to this activity as lifecycle owner, so they receive updates only
        // while it is at least started.
        viewModel.usersState.observe(this, new DispatchingObserver(DEFAULT_MODE, this));
        viewModel.appState.observe(this, new MultiObserver(DEFAULT_MODE, this));




        // Pairs with the timestamp that onPause writes to the same node.
        FirebaseDatabase.getInstance().getReference().child("Users Online").child(selfUser.getuId()).setValue("Online");

        Context context = getApplicationContext();
        if (context == null) {
            context = this; // fallback
        }

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);

        // Request update info
        appUpdateManager.getAppUpdateInfo().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

                appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {

                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        try {
                        // FLEXIBLE is tried first and IMMEDIATE only when flexible is not allowed,
                        // with request codes 1000 and 12345. A SendIntentException from starting
                        // the flow is printed and otherwise ignored.
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    this,
                                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                                    1000

                            );
                        } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, this, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(), 12345);
                        }
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });


    }

}
