/*
 * Runs a one-to-one chat with the friend passed in the launching intent. onCreate builds the
 * screen, derives the room id from both user ids, marks the user online, loads cached history for
 * that room from the local database, opens a Socket.IO connection whose events go to separate
 * handler objects, and watches the friend's online node. Picked images are JPEG-compressed,
 * Base64-encoded and posted through a lazily created Volley queue with ChatImageUploadRequest.
 * onResume and onPause switch the user's online flag, and onDestroy detaches the presence
 * listener, releases the sound players, disconnects the socket and stops the queue.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.listeners.CallChatCallback;
import app.chat.listeners.CallChatClickListener;
import app.chat.listeners.CallChatCompletionListener;
import app.chat.listeners.CallChatKeyListener;
import app.chat.listeners.CallChatValueListener;
import app.chat.listeners.ChatCompletionListener;
import app.chat.listeners.ChatConstantCallback;
import app.chat.listeners.ChatSocketListener;
import app.chat.listeners.DismissDialogClickListener;
import app.chat.listeners.OnlineStatusListener;

import com.bumptech.glide.RequestBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jsibbold.zoomage.ZoomageView;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.ChatMessage;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.PrivateChatBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import app.callbacks2.ActionClickListener;
import app.databinding.ActivityCallChatBinding;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import handlers.ClickHandler;

import chat.ChatSocketDispatcher;
import chat.ChatSocketHandler;
import chat.ChatSocketRouter;

import app.firebase.FirebaseRefs;

import listeners.ErrorListener;
import listeners.ResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;

import com.android.volley.toolbox.Volley;

import dialogs.DialogImageBinding;
import app.callbacks3.ResultDispatcher;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CallChatActivity extends androidx.appcompat.app.AppCompatActivity implements ChatAdapter.ChatListener {

    public FirebaseAuth auth;

    public String roomId;

    public ActivityCallChatBinding binding;
    public FriendsBean friend;
    public SelfUserBean selfUser;

    public LinearLayoutManager layoutManager;
    public Socket socket;
    public ChatAdapter adapter;

    public MediaPlayer receivePlayer, sendPlayer;
    public DatabaseReference onlineStatusReference;
    public OnlineStatusListener presenceListener;
    private RequestQueue requestQueue;

    /**
     * Registered in a field initializer, so it exists before the activity starts, as the result
     * API requires; results go to ResultDispatcher with code 5.
     */
    public final androidx.activity.result.ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new ResultDispatcher(5, this));



    @Override
    public final void onMessageAction(String imageUrl, String caption) {

        // Builds a fresh full-screen dialog on each call: the caption goes into dateText, Glide
        // loads the image into the zoomable view with an error drawable on failure, and the close
        // button dismisses it.
        DialogImageBinding binding1 = DialogImageBinding.inflate(LayoutInflater.from(CallChatActivity.this));
        Dialog dialog = new Dialog(CallChatActivity.this);
        dialog.setContentView(binding1.getRoot());
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A transparent window background leaves only the dialog layout visible over the chat.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView textView = (TextView) binding1.dateText;
        textView.setText(caption);
        ((RequestBuilder) com.bumptech.glide.Glide.with(CallChatActivity.this).load(imageUrl).error(R.drawable.iv_image_error)).into((ZoomageView) binding1.zoomImage);

        dialog.show();
        ((ImageView) binding1.closeButton).setOnClickListener(new DismissDialogClickListener(dialog, DEFAULT_FLAG));
    }

    /**
     * Id of the newest cached message for this room; stays null when no history is stored locally.
     */
    public String lastMessageId = null;

    public static final int DEFAULT_FLAG = 0;


    /**
     * Shows a modal, non-cancelable progress dialog and hands it to both the response and the
     * error listener, so whichever runs can close it. The upload URL comes from the stored
     * app_data settings.
     */
    public final void uploadImage(String encodedImage) {
        ProgressDialog progressDialog = ProgressDialog.show(this,
                "Sending...", "Please wait while the image is being uploaded. This may take some time depending on your internet connection.", false, false);
        String userId = selfUser.getUsername();
        VolleyLog.DEBUG=false;
        PreferenceStore prefs = PreferenceStore.getInstance(CallChatActivity.this);
        SettingsBean user =  prefs.getObject(SettingsBean.class, "app_data");


        ChatImageUploadRequest imageChatRequest = new ChatImageUploadRequest(user.getChatImageUploadUrl(), new ResponseListener(this, 3, progressDialog), new ErrorListener(this, progressDialog), userId, encodedImage);
        // A 30000 ms timeout with Volley's default retry count and backoff, giving large Base64
        // bodies time to transfer.
        imageChatRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Created once on first upload and reused for later ones; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(CallChatActivity.this);
        }
        requestQueue.add(imageChatRequest);
    }



    /**
     * The adapter starts empty and takes the stored messages only when a record for roomId exists.
     */
    public final void setupChatList() {

        PrivateChatBean today = HistoryDatabaseClass.getInstance(this).getPrivateChatDao().getChatByRoomId(roomId);
        adapter = new ChatAdapter(CallChatActivity.this, new ArrayList<>(),this);
        if (today != null) {
            // A stored record must hold at least one message; with 12 messages the last one is at
            // index 11 and its id becomes lastMessageId.
            lastMessageId = ((ChatMessage) today.getMessages().get(today.getMessages().size() - 1)).get_id();
            adapter.updateMessages(today.getMessages());
        }


        layoutManager = new LinearLayoutManager(this);
        binding.rvMessages.setLayoutManager(layoutManager);
        binding.rvMessages.setAdapter(adapter);
        // Opens the list at its newest message.
        binding.rvMessages.scrollToPosition(adapter.getItemCount() - 1);
        binding.rvMessages.addOnScrollListener(new ChatScrollListener(layoutManager));

    }



    /**
     * Set right after setupChatList in onCreate, so it is true once the chat adapter exists.
     */
    public boolean chatInitialized = false;

    /**
     * A player that is currently playing is stopped first. Every assigned player is released and
     * cleared.
     */
    public final void releasePlayers() {
        if (sendPlayer != null) {
            if (sendPlayer.isPlaying()) sendPlayer.stop();
            sendPlayer.release();
            sendPlayer = null;
        }

        if (receivePlayer != null) {
            if (receivePlayer.isPlaying()) receivePlayer.stop();
            receivePlayer.release();
            receivePlayer = null;
        }
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; the result must also carry a content Uri to read.
        if (requestCode == 1 && resultCode == -1 && intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 100 keeps full JPEG quality; flag 0 is Base64.DEFAULT, which wraps the
                // output into lines.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                String encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
                // Only an encoding longer than one character is uploaded.
                if (encodedImage.length() > 1) {
                    uploadImage(encodedImage);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen on during the chat; FLAG_SECURE stops screenshots and display on
        // non-secure screens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding=ActivityCallChatBinding.inflate(getLayoutInflater(), null);
        setContentView(binding.root);
        selfUser = PreferenceStore.getInstance(CallChatActivity.this).getObject(SelfUserBean.class, "user_self_data");

        // The intent must carry extras with a parcelable friendsBean, or this line throws.
        friend = getIntent().getExtras().getParcelable("friendsBean");

        binding.hiddenContainer.setVisibility(View.GONE);
        binding.hiddenIndicator.setVisibility(View.GONE);
        binding.hiddenActionButton.setVisibility(View.GONE);
        binding.hiddenOptionButton.setVisibility(View.GONE);

        // The room id is computed from the two user ids by AppUtils.hashSortedPair, stored on the
        // friend, and read back into roomId.
        String generatedRoomId = AppUtils.hashSortedPair(selfUser.getuId(), friend.getuId());
        friend.setRoomId(generatedRoomId);

        roomId = friend.getRoomId();
        auth = FirebaseAuth.getInstance();

        // The user's own node is set Online here and in onResume, and Offline in onPause.
        FirebaseRefs.ref("Users Online").child(selfUser.getuId()).setValue("Online");
        // MediaPlayer.create returns null when creation fails, so both raw sounds must load for
        // the listener calls below to succeed.
        receivePlayer = MediaPlayer.create(this, R.raw.recive_message);
        sendPlayer = MediaPlayer.create(this, R.raw.send_message);
        sendPlayer.setOnCompletionListener(new ChatCompletionListener(DEFAULT_FLAG, this));
        receivePlayer.setOnCompletionListener(new CallChatCompletionListener(this));




        binding.hiddenActionButton.setOnClickListener(new CallChatClickListener(this,DEFAULT_FLAG));

        binding.tvName.setText(friend.getName());

        com.bumptech.glide.Glide.with(CallChatActivity.this).load(friend.getProfile()).into(binding.ivProfile);




        binding.headerButton.setOnClickListener(new ClickHandler(11,this));


        PreferenceStore prefs = PreferenceStore.getInstance(CallChatActivity.this);


        String preferences_key =  prefs.getString("key");

        // The FCM key is fetched from Utils/fcm/key only when the stored value is shorter than 5
        // characters; a stored 3-character value would trigger the read.
        if(preferences_key.length()<5){
            FirebaseDatabase.getInstance().getReference().child("Utils").child("fcm").child("key").addListenerForSingleValueEvent(new CallChatKeyListener(CallChatActivity.this));

        }
        // One-shot read of the friend's token, handled by CallChatValueListener.
        FirebaseRefs.ref("Users").child(friend.getuId()).child("token").addListenerForSingleValueEvent(new CallChatValueListener(CallChatActivity.this));

        // Chat list and socket init
        setupChatList();
        chatInitialized = true;


        // forceNew gives this activity its own connection manager; the query sends the user's uid
        // as the token parameter.
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = true;
        options.query = "token=" + selfUser.getuId();

        try {
            PreferenceStore pref =PreferenceStore.getInstance(CallChatActivity.this);
            SettingsBean pref_data = pref.getObject(SettingsBean.class, "app_data");

            // The server URL comes from the stored settings; if creation throws, socket stays
            // null, which onDestroy checks for.
            socket = IO.socket(pref_data.getPrivateChat(), options);
            socket.connect();

            // Each server event is routed to its own handler object, all given this activity.
            socket.on("connect", new ChatSocketRouter(1, this));
            socket.on("chat-history", new ChatSocketListener(DEFAULT_FLAG, this));
            socket.on("all-messages-deleted", new ChatSocketHandler(1, this));
            socket.on("createMessage", new ChatSocketDispatcher(1, this));
            socket.on("typing", new CallChatCallback());
            socket.on("disconnect", new ChatConstantCallback(DEFAULT_FLAG));
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }




        binding.actionButton.setOnClickListener(new ActionClickListener(16,this));

        binding.extraActionButton.setOnClickListener(new clicks.ClickHandler(14, CallChatActivity.this));

        // Watches the friend's node under Users Online; the listener is kept in a field so
        // onDestroy can remove it.
        onlineStatusReference = FirebaseDatabase.getInstance().getReference().child("Users Online").child(friend.getuId());
        presenceListener = new OnlineStatusListener(CallChatActivity.this);
        onlineStatusReference.addValueEventListener(presenceListener);

        binding.hiddenOptionButton.setOnClickListener(new CallChatClickListener(this,1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Skips removal when onCreate did not reach the point where the listener was created.
        if (presenceListener != null) {
            onlineStatusReference.removeEventListener(presenceListener);
        }

        releasePlayers();
        if (socket != null) {
            socket.disconnect();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FirebaseRefs.ref("Users Online").child(selfUser.getuId()).setValue("Online");
    }

    @Override
    public final void onPause() {
        super.onPause();
        FirebaseRefs.ref("Users Online").child(selfUser.getuId()).setValue("Offline");


    }
}
