/*
 * Runs a one-to-one chat screen as an activity. onCreate reads the own user from preferences and
 * the friend from the intent, then derives the room id from both user ids. Each onResume rebuilds
 * the rest: sound players, stored history in the list, a new socket.io connection with its event
 * handlers, and a presence listener on the friend's node. onPause tears these down and marks the
 * own user Offline, and onResume marks it Online again, so the two calls bracket each visible
 * session. Picked images are JPEG-encoded, Base64-encoded and posted through a lazily created
 * Volley queue.
 */
package com.galbevia.lannodor_.ui.feeds.personal_chat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.g_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks2.ActionClickListener;

import chat.ChatSocketDispatcher;
import chat.ChatSocketHandler;
import chat.ChatSocketRouter;

import com.bumptech.glide.RequestBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jsibbold.zoomage.ZoomageView;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.PrivateChatBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.databinding.ActivityCallChatBinding;

import dialogs.DialogImageBinding;

import engine.EngineCallback;

import app.chat.listeners.AudioCallClickListener;
import app.chat.listeners.ChatCompletionListener;
import app.chat.listeners.ChatConstantCallback;
import app.chat.listeners.ChatKindCallback;
import app.chat.listeners.ChatOptionsClickListener;
import app.chat.listeners.ChatSocketListener;
import app.chat.listeners.MediaCompletionListener;
import app.chat.listeners.OnlineStatusListener2;
import app.chat.listeners.SavedKeyListener;
import app.chat.listeners.SendMessageClickListener;
import app.chat.listeners.UserIdListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

import app.firebase.FirebaseRefs;

import com.android.volley.toolbox.Volley;

import io.socket.client.IO;
import io.socket.client.Socket;

import upload.UploadErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements ChatListener and is passed as the listener to the ChatAdapter built in
 * loadChatHistory.
 */
public class PrivateChatActivity extends androidx.appcompat.app.AppCompatActivity implements com.galbevia.lannodor_.ui.feeds.personal_chat.ChatAdapter.ChatListener {
    /**
     * Passed as the selector to the disconnect callback registered in onResume.
     */
    public static final int DEFAULT_VALUE = 0x0;
    /**
     * Both players are created in onResume and released in onPause and onDestroy, so they are null
     * between a pause and the next resume.
     */
    public MediaPlayer receiveSound;
    public MediaPlayer sendSound;
    /**
     * Stays null until loadChatHistory finds a stored room; then holds the id of that room's last
     * stored message.
     */
    public String lastMessageId = null;

    public DatabaseReference chatRoomRef;
    public ValueEventListener roomListener;

    /**
     * The reference and its listener are assigned together in onResume, so the null check on the
     * listener in onPause and onDestroy also covers the reference.
     */
    public DatabaseReference onlineStatusRef;
    public OnlineStatusListener2 onlineStatusListener;
    public ActivityCallChatBinding binding;
    public SelfUserBean selfUser;

    /**
     * A new client per onResume; it is disconnected in onPause and onDestroy.
     */
    public Socket socket;
    public ChatAdapter adapter;
    public FriendsBean friend;
    /**
     * Set in onCreate from both user ids through AppUtils.hashSortedPair and used by
     * loadChatHistory as the stored-room key.
     */
    public String roomId;
    public String chatRoomName;
    public FirebaseAuth auth;


    @Override
    public final void onMessageAction(final String imageUrl, final String date) {
        final DialogImageBinding view = DialogImageBinding.inflate(LayoutInflater.from(this));
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view.getRoot());
        final Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The transparent background lets only the inflated layout show over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) view.dateText).setText(date);

        ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(imageUrl).error(R.drawable.iv_image_error)).into((ZoomageView) view.zoomImage);

        dialog.show();
        ((ImageView) view.closeButton).setOnClickListener(new ActionClickListener(18, dialog));
    }

    /**
     * Replaced on every loadChatHistory call, together with the adapter.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Set to true in onResume once the history has been loaded.
     */
    public boolean resumed = false;
    /**
     * Kept so the listener added by the previous loadChatHistory call can be removed before a new
     * one is added.
     */
    private PrivateChatScrollListener scrollListener;
    /**
     * Created on the first upload and reused afterwards; stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as registerForActivityResult requires. Results go to the
     * EngineCallback.
     */
    final public ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EngineCallback(8, this));

    /**
     * Shows a progress dialog that cannot be cancelled, then posts the Base64 image together with
     * the own username to the upload URL from the "app_data" settings. The same dialog is handed
     * to both the response listener and the error listener.
     */
    final public void uploadImage(final String imageString) {
        ProgressDialog dialog = ProgressDialog.show(PrivateChatActivity.this, "Sending...", "Please wait while the image is being uploaded. This may take some time depending on your internet connection.", false, false);

        String username = selfUser.getUsername();
        // A static Volley flag, so this turns off debug logging for every request in the process,
        // not only this one.
        VolleyLog.DEBUG = false;
        SettingsBean settingsBean = PreferenceStore.getInstance(this).getObject(SettingsBean.class, "app_data");


        ChatImageUploadRequest stringRequest = new ChatImageUploadRequest(settingsBean.getChatImageUploadUrl(), new g_2(this, 3, dialog), new UploadErrorListener(this, 4, dialog), username, imageString);

        // Sets a 30 s first timeout with Volley's default retry count and backoff. With the
        // defaults (one retry, multiplier 1), the retry waits 30000 + 30000 × 1 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Lazy creation lets repeated uploads share one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a new adapter with an empty list on each call. If Room has a record for roomId, it
     * fills the adapter from that record, installs a fresh layout manager and jumps to the last
     * item. onResume calls this on every resume, so the list is rebuilt from storage each time the
     * screen returns.
     */
    public final void loadChatHistory() {
        HistoryDatabaseClass roomDatabase = HistoryDatabaseClass.getInstance(this);
        PrivateChatBean roomData = roomDatabase.getPrivateChatDao().getChatByRoomId(roomId);

        adapter = new ChatAdapter(this, new ArrayList<>(), this);

        if (roomData != null) {
            // Reads the last element of the stored list, so a stored room must hold at least one
            // message when this runs.
            lastMessageId = roomData.getMessages().get(roomData.getMessages().size() - 1).get_id();
            adapter.updateMessages(roomData.getMessages());
        }

        layoutManager = new LinearLayoutManager(this);
        binding.messagesRecycler.setLayoutManager(layoutManager);
        binding.messagesRecycler.setAdapter(adapter);
        // With 12 loaded messages this scrolls to index 11, the newest one at the bottom.
        binding.messagesRecycler.scrollToPosition(adapter.getItemCount() - 1);

        // Without this removal, each resume would stack one more scroll listener on the same
        // RecyclerView.
        if (scrollListener != null) {
            binding.messagesRecycler.removeOnScrollListener(scrollListener);
        }
        scrollListener = new PrivateChatScrollListener(layoutManager);
        binding.messagesRecycler.addOnScrollListener(scrollListener);
    }

    /**
     * A player that is currently playing is stopped; every existing player is released and
     * nulled, and onResume sets both fields to new instances.
     */
    public final void releaseMediaPlayers() {
        if (sendSound != null) {
            if (sendSound.isPlaying()) sendSound.stop();
            sendSound.release();
            sendSound = null;
        }
        if (receiveSound != null) {
            if (receiveSound.isPlaying()) receiveSound.stop();
            receiveSound.release();
            receiveSound = null;
        }
    }


    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 100 keeps the most detail and gives the largest upload body; the
                // fragment version uses 50.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();

                // Base64.DEFAULT on Android wraps its output with line breaks; the string is sent
                // in that form.
                String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

                // Only a non-trivial encoding is uploaded; an empty byte array encodes to a
                // zero-length string and is skipped.
                if (encodedImage.length() > 1) {
                    uploadImage(encodedImage);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not read the selected image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen stays on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE blocks screenshots of the chat and showing it on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        binding = ActivityCallChatBinding.inflate(getLayoutInflater(), null);
        setContentView(binding.root);

        PreferenceStore settings = PreferenceStore.getInstance(this);
        // Must already be stored under "user_self_data"; onResume and onPause dereference it
        // without checks.
        selfUser = settings.getObject(SelfUserBean.class, "user_self_data");


        Intent in = getIntent();
        Bundle extras = in.getExtras();

        // The starting intent must carry extras with a "friendsBean" parcelable. Its name, profile
        // and uId are read later in onResume.
        friend = extras.getParcelable("friendsBean");

        // Opened from a call: the call buttons are hidden.
        if (extras.getString("fromCall") != null) {
            binding.audioCallButton.setVisibility(View.GONE);
            binding.videoCallButton.setVisibility(View.GONE);

        }
        // The room id depends only on the two uIds, so both participants' screens look up the same
        // stored room.
        String roomId = AppUtils.hashSortedPair(selfUser.getuId(), friend.getuId());

        // The friend bean's room id is overwritten with the derived value, and the field is read
        // back from it, so the two always agree.
        friend.setRoomId(roomId);
        this.roomId = friend.getRoomId();


        auth = FirebaseAuth.getInstance();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (onlineStatusListener != null) {
            onlineStatusRef.removeEventListener(onlineStatusListener);
        }
        releaseMediaPlayers();
        if (socket != null) {
            socket.disconnect();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        if (onlineStatusListener != null) {
            onlineStatusRef.removeEventListener(onlineStatusListener);
        }
        releaseMediaPlayers();
        if (socket != null) {
            socket.disconnect();
        }
        // Pairs with the "Online" write at the end of onResume, under the own uId.
        FirebaseDatabase.getInstance().getReference().child("Users Online").child(selfUser.getuId()).setValue("Offline");


    }

    @Override
    public final void onResume() {
        super.onResume();
        receiveSound = MediaPlayer.create(this, R.raw.recive_message);
        sendSound = MediaPlayer.create(this, R.raw.send_message);

        sendSound.setOnCompletionListener(new MediaCompletionListener(0, this));
        receiveSound.setOnCompletionListener(new ChatCompletionListener(1, this));

        binding.audioCallButton.setOnClickListener(new AudioCallClickListener(this, 1));
        binding.videoCallButton.setOnClickListener(new ActionClickListener(17, this));
        binding.backButton.setOnClickListener(new ChatOptionsClickListener(this, 1));

        binding.nameText.setText(friend.getName());
        RequestBuilder t = com.bumptech.glide.Glide.with(this).load(friend.getProfile());
        t.into(binding.profileImage);

        binding.attachImageButton.setOnClickListener(new SendMessageClickListener(this, 1));


        PreferenceStore settings = PreferenceStore.getInstance(this);
        // A stored key shorter than 5 characters counts as missing. A 3-character value triggers
        // the one-shot fetch below; a 5-character one does not.
        String savedKey = PreferenceStore.getString("key");

        // Fetch the FCM key only when none is stored yet.
        if (savedKey.length() < 5) {
            DatabaseReference roomReference = FirebaseDatabase.getInstance().getReference();
            roomReference.child("Utils").child("fcm").child("key").addListenerForSingleValueEvent(new SavedKeyListener(this));
        }


        DatabaseReference userReference = FirebaseRefs.reference("Users");
        // Reads the friend's token once per resume; the result goes to UserIdListener.
        userReference.child(friend.getuId()).child("token").addListenerForSingleValueEvent(new UserIdListener(this));
        loadChatHistory();
        resumed = true;


        IO.Options options = new IO.Options();
        options.reconnection = (true);
        // forceNew gives each resume its own connection instead of reusing a shared manager. The
        // query passes the own uId as the token.
        options.forceNew = (true);
        options.query = ("token=" + selfUser.getuId());

        try {

            settings = PreferenceStore.getInstance(this);
            SettingsBean settingsBean = settings.getObject(SettingsBean.class, "app_data");

            String url = settingsBean.getPrivateChat();
            // Building the client from the "app_data" settings URL can throw, for example on a
            // malformed URL.
            socket = IO.socket(url, options);
            socket.connect();
            // The handlers are attached to this new socket. Because each resume creates a fresh
            // socket, handlers never pile up on one client.
            socket.on("connect", new ChatSocketListener(1, this));

            socket.on("chat-history", new ChatSocketHandler(2, this));

            socket.on("all-messages-deleted", new ChatSocketDispatcher(2, this));
            socket.on("createMessage", new ChatSocketRouter(2, this));
            socket.on("typing", new ChatConstantCallback(1));
            socket.on("disconnect", new ChatKindCallback(DEFAULT_VALUE));
            socket.connect();

        } catch (final Exception e) {

            // A failure is only logged. The rest of onResume still runs, and socket keeps whatever
            // value it had before.
            e.printStackTrace();

        }


        binding.optionsButton.setOnClickListener(new ChatOptionsClickListener(this, 0));
        binding.sendButton.setOnClickListener(new SendMessageClickListener(this, 0));


        onlineStatusRef = FirebaseDatabase.getInstance().getReference().child("Users Online").child(friend.getuId());
        onlineStatusListener = new OnlineStatusListener2(this);
        // Stays attached until onPause or onDestroy removes it, so at most one listener from this
        // screen is active per visible session.
        onlineStatusRef.addValueEventListener(onlineStatusListener);

        binding.profileHeader.setOnClickListener(new AudioCallClickListener(this, 0));
        // Marks the own user Online for as long as the screen is in the foreground.
        FirebaseDatabase.getInstance().getReference().child("Users Online").child(selfUser.getuId()).setValue("Online");

    }

}
