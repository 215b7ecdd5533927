/*
 * Runs a group voice room screen. onCreateView builds the view binding by hand. onViewCreated
 * reads the room from the arguments, fills the title texts, and sets up back handling, a Bluetooth
 * state receiver and the three tab buttons, then starts a background runnable. The static
 * setupWebView loads the room's call page in a WebView and wires the call controls, while
 * setAudioRoute switches output between earpiece, speaker and Bluetooth when the receiver or the
 * listeners call it. The nested RoomUserSheet shows another user's profile and keeps its friend
 * buttons in sync through FriendStatusListener.
 */
package com.galbevia.lannodor_.ui.group.room;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;

import app.databinding.BottomSheetUserInfoBinding;
import databinding.FragmentRoomCallBinding;
import androidx.viewbinding.ViewBindings;
import app.prefs.PreferenceStore;
import app.room.listeners.BackPressCallback;
import app.room.listeners.RoomBanCheckRunnable;
import roomcall.RoomCallArgs;
import app.room.listeners.RoomDownloadListener;
import app.room.listeners.RoomInfoClickListener;
import app.room.listeners.RoomMenuClickListener;
import app.room.listeners.RoomToggleClickListener;
import app.room.listeners.RoomUsersListener;
import app.room.listeners.RoomWebChromeClient;
import app.room.listeners.RoomWebViewClient;
import app.room.listeners.RoomWebViewErrorClient;
import app.callbacks.MultiActionClickListener;
import app.callbacks2.DialogDismissListener2;
import app.call.handlers.ConsumeLongClickListener;
import app.calls.FriendActionClickListener;
import app.listeners.ViewActionClickListener;
import clicks.ClickHandler;
import widgets.ActionClickHandler;
import app.firebase.FirebaseRefs;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import java.util.Objects;

/**
 * Setup happens in onViewCreated and teardown in both leaveRoom and onDestroy, which repeat the same steps, so a
 * change to one teardown path usually belongs in the other too.
 */
public class RoomCallFragment extends Fragment implements RoomCallAdapter.RoomCallCallback {

    // ---- State ----
    public FragmentRoomCallBinding binding;
    public NavController navController;
    public FirebaseAuth auth;
    public Room_Model room;
    public SelfUserBean selfUser;
    /**
     * Taken from room in onViewCreated; it becomes a path segment of activeUsersRef and part of
     * the call page URL, and setupWebView compares it with the current user's id.
     */
    public String roomId;

    public RoomCallAdapter speakerAdapter;
    public RoomCallAdapter userAdapter;

    /**
     * Points to Room User List/<roomId>/active users; both leaveRoom and onDestroy delete the
     * current user's child under it and detach usersListener from it.
     */
    public DatabaseReference activeUsersRef;
    /**
     * Both teardown paths skip removing it while it is null.
     */
    public RoomUsersListener usersListener;
    // 1 = earpiece, 2 = speaker, 3 = Bluetooth
    public static final int DEFAULT_ROUTE = 2;
    /**
     * Starts at 2, the same value as DEFAULT_ROUTE, and is overwritten by every setAudioRoute
     * call, including values outside 1 to 3.
     */
    public int audioRoute = 2;

    /**
     * Also works as a marker that onViewCreated got past the argument check: onDestroy returns
     * early while it is null, so it never tries to unregister a receiver that was never
     * registered.
     */
    public BackPressCallback backPressedCallback;

    public WebView webView;

    public ValueCallback<Uri[]> filePathCallback;

    public int pendingCount = 0;

    public final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields Integer.MIN_VALUE, which matches neither constant below,
                // so the earpiece route is chosen.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                // Every other state, including the turning-on and turning-off transitions, counts
                // as not connected; for example STATE_TURNING_OFF sends audio to the earpiece (1).
                boolean connected = state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_CONNECTED;
                if (connected) setAudioRoute(3);
                else {
                    setAudioRoute(1);
                }
            }
        }
    };

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Looked up before the argument check because the early exit needs it to pop back; binding
        // already exists at this point, since onCreateView either builds it or throws.
        navController = Navigation.findNavController(binding.getRoot());

        auth = FirebaseAuth.getInstance();

        Bundle args = getArguments();
        // Without arguments the screen pops itself and returns before any callback, receiver or
        // database reference is set up.
        if (args == null) {
            navController.popBackStack();
            return;
        }

        // roomId is used as a path segment on the next line, so the room from the arguments must
        // carry one.
        room = RoomCallArgs.fromBundle(args).room;
        roomId = room.getRoomId();
        activeUsersRef = FirebaseRefs.getReference("Room User List").child(roomId).child("active users");
        // Read from preferences under the same key that setupWebView and RoomUserSheet use.
        selfUser = PreferenceStore.getInstance(requireContext()).loadObject(SelfUserBean.class, "user_self_data");

        binding.hostName.setText(room.getHost());
        binding.roomTittle.setText(room.getRoomTittle());

        // Back press handler
        backPressedCallback = new BackPressCallback();
        // The activity is the lifecycle owner here, so leaving this fragment does not remove the
        // callback automatically; both teardown paths disable it instead.
        requireActivity().getOnBackPressedDispatcher().addCallback(requireActivity(), backPressedCallback);

        IntentFilter filterbluetooth = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // This receiver is unregistered only in onDestroy, so leaveRoom depends on onDestroy still running
        // afterwards.
        requireContext().registerReceiver(bluetoothReceiver, filterbluetooth);

        // These three listener classes are built again in setupWebView with 1 instead of 0, for
        // the speaker, settings and leave buttons.
        binding.chatBtn.setOnClickListener(new RoomToggleClickListener(this,0));
        binding.listenersBtn.setOnClickListener(new RoomMenuClickListener(this,0));
        binding.speakersBtn.setOnClickListener(new RoomInfoClickListener(this,0));

        // Started last, after room, roomId, activeUsersRef, selfUser and the button listeners are
        // all in place; it runs off the main thread.
        new Thread(new RoomBanCheckRunnable(this,0)).start();
    }

    /**
     * Requires fragment.roomId to be set and both user_self_data and app_data to be stored in
     * preferences, because their getters are called directly on the loaded objects.
     */
    public static void setupWebView(RoomCallFragment fragment) {


        fragment.webView = fragment.binding.getRoot().findViewById(R.id.mwebview);

        WebSettings mwebSettings = fragment.webView.getSettings();
        mwebSettings.setBuiltInZoomControls(true);

        fragment.webView.setWebViewClient(new WebViewClient());
        mwebSettings.setSupportZoom(false);
        fragment.webView.canGoBack();
        fragment.binding.callconnect.setVisibility(View.GONE);
        WebView.setWebContentsDebuggingEnabled(false);

        String userAgent = mwebSettings.getUserAgentString();
        // Appends an app tag to the default agent: a default of "Mozilla/5.0 (X)" becomes
        // "Mozilla/5.0 (X) [App Android/2.4.4]".
        String customUserAgent = String.format("%s [%s/%s]", userAgent, "App Android", "2.4.4");
        mwebSettings.setUserAgentString(customUserAgent);

        // Disable long-click actions (image preview, selection, etc.)
        fragment.webView.setOnLongClickListener(new ConsumeLongClickListener(1));
        // The listener consumes long presses and long clicks are also turned off, so a long press
        // in the page starts no context menu or selection.
        fragment.webView.setLongClickable(false);

        // Enable JavaScript
        fragment.webView.getSettings().setJavaScriptEnabled(true);

        // Allow media to autoplay
        fragment.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Enable DOM storage
        fragment.webView.getSettings().setDomStorageEnabled(true);

        // Allow WebView to access content and files
        fragment.webView.getSettings().setAllowContentAccess(true);
        fragment.webView.getSettings().setAllowFileAccess(true);

        // Use the page's viewport settings
        mwebSettings.setUseWideViewPort(true);
        mwebSettings.setLoadWithOverviewMode(true);

        // Enable file access from WebView
        mwebSettings.setAllowFileAccess(true);

        // Disable caching
        mwebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Set up WebViewClient, download listener and WebChromeClient
        fragment.webView.setWebViewClient(new RoomWebViewErrorClient(fragment));

        fragment.webView.setDownloadListener(new RoomDownloadListener(fragment));

        // setWebViewClient replaces any client set earlier, so this one takes the place of both
        // the plain WebViewClient and RoomWebViewErrorClient set above.
        fragment.webView.setWebViewClient(new RoomWebViewClient(fragment));

        fragment.webView.setWebChromeClient(new RoomWebChromeClient(fragment));

        SelfUserBean user = PreferenceStore.getInstance(fragment.requireContext()).loadObject(SelfUserBean.class, "user_self_data");
        // The URL is the configured base with roomId appended, then the username encoded as a
        // query value: base B, room "r1" and user "Ann Lee" give B + "r1?userName=Ann%20Lee".
        SettingsBean settingsBean = PreferenceStore.getInstance(fragment.requireContext()).loadObject(SettingsBean.class, "app_data");
        // Load the group call page
        fragment.webView.loadUrl(settingsBean.getGroupCallUrl() + fragment.roomId + "?userName=" + Uri.encode(user.getUsername()));


        fragment.binding.speakerBtn.setOnClickListener(new RoomToggleClickListener(fragment,1));
        fragment.binding.btnSettings.setOnClickListener(new RoomMenuClickListener(fragment,1));
        fragment.binding.leaveBtn.setOnClickListener(new RoomInfoClickListener(fragment,1));
        // Settings appear only when the room id equals the current user's id; otherwise the button
        // keeps whatever visibility the layout gave it.
        if (fragment.roomId.equals(user.getuId())) fragment.binding.btnSettings.setVisibility(View.VISIBLE);

    }



    /**
     * Switches output for the call and updates the speaker button icon to match; it needs an
     * attached context and a live binding.
     */
    public final void setAudioRoute(int mode) {
        AudioManager audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);

        // Stored before the switch, so a value outside 1 to 3, such as 0, is still recorded but
        // changes neither the audio nor the icon.
        audioRoute = mode;

        switch (audioRoute) {
            case 3: // Bluetooth
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                // SCO is started before it is marked on, and speakerphone is turned off, so sound
                // goes to the headset rather than the loudspeaker.
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                audioManager.setSpeakerphoneOn(false);
                binding.speakerBtn.setImageResource(R.drawable.ic_bluetooth);
                break;

            case 2: // speaker
                // Every route uses MODE_IN_COMMUNICATION.
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                // Stopping SCO here drops a Bluetooth link left behind by route 3 before the
                // loudspeaker is switched on.
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(true);
                binding.speakerBtn.setImageResource(R.drawable.ic_speaker_on);
                break;

            case 1: // earpiece
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
                binding.speakerBtn.setImageResource(R.drawable.ic_speaker_off);
                break;
        }
    }

    // ================= LEAVE ROOM =================
    public final void leaveRoom() {
        // Disabled first, so a back press during teardown no longer reaches this callback.
        backPressedCallback.setEnabled(false);


        if (webView != null) {
            webView.stopLoading();
            // The field is not cleared, so a later onDestroy calls stopLoading and destroy on this
            // same instance again.
            webView.destroy();
        }

        if (usersListener != null) {
            activeUsersRef.removeEventListener(usersListener);
        }
        // Release audio focus
        AudioManager audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        // Undoes each audio setting that setAudioRoute changes and returns to MODE_NORMAL.
        audioManager.abandonAudioFocus(null);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);

        // Navigation back waits for the delete to succeed; if the delete fails, no handler reacts
        // and the screen stays open. requireNonNull throws when no user is signed in.
        activeUsersRef.child(Objects.requireNonNull(auth.getUid()))
                .removeValue()
                .addOnSuccessListener(unused -> navController.popBackStack());

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // activeUsersRef, auth and the receiver are set only once onViewCreated passes the
        // argument check, so a null callback means there is nothing to undo.
        if (backPressedCallback == null) return;
        backPressedCallback.setEnabled(false);

        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }

        if (usersListener != null) {
            activeUsersRef.removeEventListener(usersListener);
        }

        // Fired without waiting for a result, since the fragment is going away; after leaveRoom
        // this deletes the same entry a second time.
        activeUsersRef.child(Objects.requireNonNull(auth.getUid())).removeValue();
        // unregisterReceiver throws if the receiver is not registered; this line is reached only
        // when backPressedCallback is set, and onViewCreated sets it just before registering the
        // receiver.
        requireContext().unregisterReceiver(bluetoothReceiver);
        // Release audio focus
        AudioManager audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }


    /**
     * Bottom sheet showing a room user's profile with friend request actions.
     */
    public static class RoomUserSheet extends BottomSheetDialogFragment {

        /**
         * Must be assigned before the view is created; a null user makes onViewCreated dismiss the
         * sheet without attaching anything.
         */
        public RoomCallModel user;
        public BottomSheetUserInfoBinding binding;
        /**
         * myFriendRef is FRIENDS/<self uid>/<user uid>, the record that decides the button state;
         * theirFriendRef is the mirror path FRIENDS/<user uid>/<self uid>.
         */
        public DatabaseReference myFriendRef, theirFriendRef;
        public FriendStatusListener statusListener;

        @SuppressLint("SetTextI18n")
        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            if (user == null) dismiss(); // dismiss sheet if user is null
            else {
                SelfUserBean selfUser = PreferenceStore.getInstance(requireContext()).loadObject(SelfUserBean.class,"user_self_data");
                myFriendRef = FirebaseRefs.getReference("FRIENDS").child(selfUser.getuId()).child(user.getuId());
                theirFriendRef = FirebaseRefs.getReference("FRIENDS").child(user.getuId()).child(selfUser.getuId());

                binding.tvInviteUserDisplayName.setText(user.getUserName());
                Context context = requireContext();
                Glide.with(context).load(user.getProfile()).into(binding.ivInviteUserProfile);
                if (user.isVerified()) binding.ivVerification.setVisibility(View.VISIBLE);
                else binding.ivVerification.setVisibility(View.GONE);

                // Created before the click handlers but attached only at the end, after every
                // button has its handler, so any button the first callback shows is already wired.
                statusListener = new FriendStatusListener(this);

                binding.btnAddFriendAccept.setOnClickListener(new FriendActionClickListener(this,3,selfUser));

                binding.btnAddFriendCancel.setOnClickListener(new ClickHandler(17,this));

                binding.btnAddFriend.setOnClickListener(new ViewActionClickListener(this,4,selfUser));

                binding.btnUnfriend.setOnClickListener(new ActionClickHandler(14,this));

                myFriendRef.addValueEventListener(statusListener);
            }
        }

        /**
         * The action string fills both the title and the message: "unfriend" gives "Are you sure
         * you want to unfriend?". The dialog is not cancelable, so only Yes or No closes it.
         */
        public final void showConfirmDialog(String action) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle(action).setMessage("Are you sure you want to " + action + "?").setCancelable(false).setPositiveButton("Yes", new MultiActionClickListener(5,this))
                    .setNegativeButton("No", new DialogDismissListener2(11));

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // statusListener is non-null only when onViewCreated found a user, and in that case myFriendRef is
            // set as well.
            if (statusListener != null) {
                myFriendRef.removeEventListener(statusListener);
            }
        }


        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = BottomSheetUserInfoBinding.inflate(inflater, container);
            return binding.getRoot();
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
        }

    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, and each required child is looked up below
        // before the binding is built.
        View view = inflater.inflate(R.layout.fragment_room_call, container, false);

        // Bind the layout's views; the first missing one is reported by its resource name
        int id;
        // Labelled block: a missing view breaks out with id still holding the ID just searched, so
        // the exception names that exact view, while reaching the end returns the root instead.
        missing:
        {
            id = R.id.btn_delete;
            ImageView btnDelete = (ImageView) ViewBindings.findChildViewById(view, id);
            if (btnDelete == null) break missing;

            id = R.id.btn_settings;
            ImageView btnSettings = (ImageView) ViewBindings.findChildViewById(view, id);
            if (btnSettings == null) break missing;

            id = R.id.callconnect;
            LinearLayout callconnect = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (callconnect == null) break missing;

            id = R.id.chatBtn;
            LinearLayout chatBtn = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (chatBtn == null) break missing;

            id = R.id.connectedUsersBtn;
            TextView connectedUsersBtn = (TextView) ViewBindings.findChildViewById(view, id);
            if (connectedUsersBtn == null) break missing;

            id = R.id.hostName;
            TextView hostName = (TextView) ViewBindings.findChildViewById(view, id);
            if (hostName == null) break missing;

            id = R.id.imageView11;
            // Some views, such as this one, must exist but are not passed to the binding, so
            // removing them from the layout still makes inflation fail.
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.imageView12;
            ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView12 == null) break missing;

            id = R.id.imageView13;
            ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView13 == null) break missing;

            id = R.id.imageView14;
            ImageView imageView14 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView14 == null) break missing;

            id = R.id.leaveBtn;
            LinearLayout leaveBtn = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (leaveBtn == null) break missing;

            id = R.id.leveroomText;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.linearLayout15;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.linearLayout16;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.linearLayout20;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.linearLayout5;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.listenOnly;
            SwitchCompat listenOnly = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (listenOnly == null) break missing;

            id = R.id.listenersBtn;
            LinearLayout listenersBtn = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (listenersBtn == null) break missing;

            id = R.id.listenerstext;
            TextView listenerstext = (TextView) ViewBindings.findChildViewById(view, id);
            if (listenerstext == null) break missing;

            id = R.id.lv_settings;
            LinearLayout lvSettings = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (lvSettings == null) break missing;

            id = R.id.main_layout;
            ScrollView mainLayout = (ScrollView) ViewBindings.findChildViewById(view, id);
            if (mainLayout == null) break missing;

            id = R.id.mwebview;
            WebView mwebview = (WebView) ViewBindings.findChildViewById(view, id);
            if (mwebview == null) break missing;

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break missing;

            id = R.id.recyclerViewspeaker;
            RecyclerView recyclerViewspeaker = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerViewspeaker == null) break missing;

            id = R.id.roomTittle;
            TextView roomTittle = (TextView) ViewBindings.findChildViewById(view, id);
            if (roomTittle == null) break missing;

            id = R.id.settingsview;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.speakerBtn;
            ImageView speakerBtn = (ImageView) ViewBindings.findChildViewById(view, id);
            if (speakerBtn == null) break missing;

            id = R.id.speakerToggel;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.speakersBtn;
            LinearLayout speakersBtn = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (speakersBtn == null) break missing;

            id = R.id.speakrstext;
            TextView speakrstext = (TextView) ViewBindings.findChildViewById(view, id);
            if (speakrstext == null) break missing;

            id = R.id.tittle3;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.userName2;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.userName3;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missing;

            id = R.id.userlist;
            RecyclerView userlist = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (userlist == null) break missing;

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            // Arguments are positional; swapping two views of the same type would still compile
            // and bind them to the wrong fields.
            binding = new FragmentRoomCallBinding(root, btnDelete, btnSettings, callconnect,
                    chatBtn, connectedUsersBtn, hostName, imageView12, imageView13,
                    imageView14, leaveBtn, listenOnly, listenersBtn, listenerstext,
                    lvSettings, mainLayout, mwebview, progressBar, recyclerViewspeaker,
                    roomTittle, speakerBtn, speakersBtn, speakrstext, userlist);
            return root;
        }
        String resourceName = view.getResources().getResourceName(id);
        // For example, a missing progressBar gives "Missing required view with ID: " followed by
        // its full resource name ending in id/progressBar.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Adds nothing to the superclass; binding keeps its old views until the next onCreateView
     * replaces it.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
