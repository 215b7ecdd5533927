/*
 * Runs the same one-to-one chat inside navigation as a fragment. onCreateView inflates the
 * binding. onViewCreated takes the friend from the navigation arguments and the own user from
 * preferences, then creates the players, loads stored history, connects the socket.io client and
 * attaches the friend's presence listener. onDestroyView removes the listener, releases the
 * players and disconnects. onDestroy disconnects again and stops and drops the upload queue.
 * Uploads use a lazily created Volley queue and JPEG quality 50.
 */
package com.galbevia.lannodor_.ui.feeds.personal_chat;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks2.ActionClickListener;
import app.callbacks2.DialogDismissListener;

import chat.ChatSocketDispatcher;
import chat.ChatSocketHandler;
import chat.ChatSocketRouter;

import com.bumptech.glide.RequestBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jsibbold.zoomage.ZoomageView;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.PrivateChatBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import app.databinding.ActivityCallChatBinding;

import dialogs.DialogImageBinding;

import app.chat.listeners.ChatCompletionListener;
import app.chat.listeners.ChatConstantCallback;
import app.chat.listeners.ChatKindCallback;
import app.chat.listeners.ChatSocketListener;
import app.chat.listeners.MediaCompletionListener;
import app.chat.listeners.PresenceListener;
import app.chat.listeners.PrivateChatClickListener;
import listeners.PrivateChatFragmentArgs;
import app.chat.listeners.PrivateChatKeyListener;
import app.chat.listeners.PrivateChatValueListener;
import app.chat.listeners.PrivateChatVideoClickListener;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyLog;

import app.prefs.PreferenceStore;

import app.firebase.FirebaseRefs;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

import io.socket.client.IO;
import io.socket.client.Socket;

import upload.DismissingCallback;
import upload.UploadResponseListener;

import handlers.ClickHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Fragment version of the chat screen. Unlike the activity, it sets everything up once in onViewCreated and
 * does not write the own Online/Offline state.
 */
public class PrivateChatFragment extends Fragment implements com.galbevia.lannodor_.ui.feeds.personal_chat.ChatAdapter.ChatListener {
    public static final int DEFAULT_VALUE = 0x0;
    public ActivityCallChatBinding binding;


    /**
     * Created in onViewCreated and nulled by releaseMediaPlayers in onDestroyView.
     */
    public MediaPlayer receiveSound;
    public MediaPlayer sendSound;
    /**
     * Stays null until loadChatHistory finds a stored room; then holds the id of that room's last
     * message.
     */
    public String lastMessageId = null;

    public DatabaseReference chatRoomRef;
    public ValueEventListener roomListener;

    /**
     * Assigned together with onlineStatusListener, so the listener's null check in onDestroyView
     * also covers this reference.
     */
    public DatabaseReference onlineStatusRef;
    public PresenceListener onlineStatusListener;
    public SelfUserBean selfUser;

    public Socket socket;
    public ChatAdapter adapter;
    public FriendsBean friend;
    public String chatRoomId;
    /**
     * Taken as it is from the passed friend bean, not derived from the two user ids as the
     * activity does.
     */
    public String roomId;
    public FirebaseAuth auth;
    public boolean resumed = false;
    /**
     * Holds the NavController found from the fragment's root view.
     */
    public NavController viewModel;
    /**
     * The cast requires the host activity to be a MainActivity; any other host throws
     * ClassCastException here.
     */
    public MainActivity mainActivity;
    public LinearLayoutManager layoutManager;
    /**
     * Created on the first upload. onDestroy stops it and sets it to null, so a later upload
     * builds a fresh queue.
     */
    private RequestQueue requestQueue;
    /**
     * All setup happens here, once per view, after onCreateView has assigned binding.
     */
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // onViewCreated reads binding.root and binding views, so binding must already be set by onCreateView.
        mainActivity = (MainActivity) getActivity();

        // The fragment's arguments must carry a friendsBean, and friend.getRoomId() is used
        // directly as the storage key.
        PrivateChatFragmentArgs obj = PrivateChatFragmentArgs.fromBundle(getArguments());
        viewModel = Navigation.findNavController(binding.root);
        friend = obj.friendsBean;
        roomId = friend.getRoomId();
        auth = FirebaseAuth.getInstance();
        PreferenceStore settings = PreferenceStore.getInstance(getContext());
        // Must already be stored under "user_self_data"; the socket query and uploads dereference
        // it.
        selfUser = settings.getObject(SelfUserBean.class, "user_self_data");


        // Players are created once per view setup. After onDestroyView releases them, they are not recreated
        // until onViewCreated runs again.
        receiveSound = MediaPlayer.create(getContext(), R.raw.recive_message);
        sendSound = MediaPlayer.create(getContext(), R.raw.send_message);
        sendSound.setOnCompletionListener(new MediaCompletionListener(1, this));
        receiveSound.setOnCompletionListener(new ChatCompletionListener(2, this));
        binding.audioCallButton.setOnClickListener(new PrivateChatClickListener(this, 1));
        binding.videoCallButton.setOnClickListener(new PrivateChatVideoClickListener(this, 1));
        binding.backButton.setOnClickListener(new ClickHandler(12, this));
        binding.nameText.setText(friend.getName());
        // requireContext throws if the fragment is not attached, unlike getContext, which returns
        // null.
        Context ctx = requireContext();

        RequestBuilder t = com.bumptech.glide.Glide.with(ctx).load(friend.getProfile());
        t.into(binding.profileImage);
        binding.attachImageButton.setOnClickListener(new ActionClickListener(19, this));


        settings = PreferenceStore.getInstance(requireContext());
        String savedKey = PreferenceStore.getString("key");

        // Fetch the FCM key only when none is stored yet.
        if (savedKey.length() < 5) {
            // With a 4-character key stored, this one-shot read still runs; with 5 or more
            // characters it is skipped.
            DatabaseReference roomReference = FirebaseDatabase.getInstance().getReference();
            roomReference.child("Utils").child("fcm").child("key").addListenerForSingleValueEvent(new PrivateChatKeyListener(this));
        }


        DatabaseReference userReference = FirebaseRefs.reference("Users");
        // The friend's token is read once per view setup; the result goes to
        // PrivateChatValueListener.
        userReference.child(friend.getuId()).child("token").addListenerForSingleValueEvent(new PrivateChatValueListener(this));
        // Runs once per onViewCreated, so each new view gets its own adapter and layout manager.
        loadChatHistory();
        resumed = true;


        IO.Options options = new IO.Options();
        options.reconnection = (true);
        // forceNew gives this view its own connection instead of a shared manager. The query
        // passes the own uId.
        options.forceNew = (true);
        options.query = ("token=" + selfUser.getuId());

        try {

            settings = PreferenceStore.getInstance(getContext());
            SettingsBean settingsBean = settings.getObject(SettingsBean.class, "app_data");

            String url = settingsBean.getPrivateChat();
            // Building the client from the "app_data" settings URL can throw, for example on a
            // malformed URL.
            socket = IO.socket(url, options);
            socket.connect();
            socket.on("connect", new ChatSocketListener(2, this));

            socket.on("chat-history", new ChatSocketHandler(3, this));

            socket.on("all-messages-deleted", new ChatSocketDispatcher(3, this));
            socket.on("createMessage", new ChatSocketRouter(3, this));
            socket.on("typing", new ChatConstantCallback(2));
            socket.on("disconnect", new ChatKindCallback(1));
            socket.connect();

        } catch (final Exception e) {

            // A failure is only logged; the presence listener below is still attached.
            e.printStackTrace();

        }


        binding.optionsButton.setOnClickListener(new PrivateChatClickListener(this, 0));
        binding.sendButton.setOnClickListener(new PrivateChatVideoClickListener(this, 0));


        // Presence listener stays attached until onDestroyView removes it. onDestroy leaves it attached.
        onlineStatusRef = FirebaseDatabase.getInstance().getReference().child("Users Online").child(friend.getuId());
        onlineStatusListener = new PresenceListener(this);
        onlineStatusRef.addValueEventListener(onlineStatusListener);

    }

    /**
     * Same upload flow as the activity, with a progress dialog that cannot be cancelled.
     * requireContext is used for the dialog and the queue, so this must run while the fragment is
     * attached.
     */
    final public void uploadImage(final String imageString) {
        ProgressDialog dialog = ProgressDialog.show(requireContext(), "Sending...", "Please wait while the image is being uploaded. This may take some time depending on your internet connection.", false, false);

        String username = selfUser.getUsername();
        VolleyLog.DEBUG = false;
        SettingsBean settingsBean = PreferenceStore.getInstance(getContext()).getObject(SettingsBean.class, "app_data");


        // Both the response listener and the error callback receive the progress dialog.
        PrivateChatFragmentImageUploadRequest stringRequest = new PrivateChatFragmentImageUploadRequest(settingsBean.getChatImageUploadUrl(), new UploadResponseListener(this, dialog), new DismissingCallback(this, 2, dialog), username, imageString);

        // A 30 s first timeout. With Volley's default one retry and multiplier 1, the retry waits
        // 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(requireContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Looks up the stored room for roomId and fills a new adapter with it. It then scrolls to the
     * newest item and adds a scroll listener. No earlier scroll listener is removed; the shown
     * caller runs this once on each freshly inflated RecyclerView.
     */
    public final void loadChatHistory() {
        HistoryDatabaseClass roomDatabase = HistoryDatabaseClass.getInstance(getContext());
        PrivateChatBean roomData = roomDatabase.getPrivateChatDao().getChatByRoomId(roomId);

        adapter = new ChatAdapter(getContext(), new ArrayList<>(), this);

        if (roomData != null) {
            // Reads the last element of the stored list, so a stored room must hold at least one
            // message when this runs.
            lastMessageId = roomData.getMessages().get(roomData.getMessages().size() - 1).get_id();
            adapter.updateMessages(roomData.getMessages());
        }

        layoutManager = new LinearLayoutManager(getContext());
        binding.messagesRecycler.setLayoutManager(layoutManager);
        binding.messagesRecycler.setAdapter(adapter);
        // With 8 loaded messages this scrolls to index 7, the newest one.
        binding.messagesRecycler.scrollToPosition(adapter.getItemCount() - 1);

        binding.messagesRecycler.addOnScrollListener(new PrivateChatFragmentScrollListener(layoutManager));
    }

    /**
     * stop is called without checking isPlaying. For a player from MediaPlayer.create that is a
     * valid transition from the prepared, started, paused or completed state.
     */
    public final void releaseMediaPlayers() {
        if (sendSound != null) {
            sendSound.stop();
            sendSound.release();
            sendSound = null;
        }
        if (receiveSound != null) {
            receiveSound.stop();
            receiveSound.release();
            receiveSound = null;
        }
    }

    /**
     * Shows the given image URL full-window with its date. Glide falls back to iv_image_error on
     * failure, and the close button's listener holds the dialog.
     */
    @Override

    public final void onMessageAction(final String imageUrl, final String date) {
        final DialogImageBinding view = DialogImageBinding.inflate(LayoutInflater.from(requireContext()));
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(view.getRoot());
        final Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The transparent background leaves only the inflated layout visible over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) view.dateText).setText(date);
        Context ctx = requireContext();
        ((RequestBuilder) com.bumptech.glide.Glide.with(ctx).load(imageUrl).error(R.drawable.iv_image_error)).into((ZoomageView) view.zoomImage);

        dialog.show();
        ((ImageView) view.closeButton).setOnClickListener(new DialogDismissListener(dialog, 1));
    }

    /**
     * Handles only request code 1 with an OK result and a non-null Uri. A read failure is logged
     * without telling the user.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), imageUri);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 50 gives a smaller upload body than the activity's setting of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();

                String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

                // An empty byte array encodes to a zero-length string and is not uploaded.
                if (encodedImage.length() > 1) {
                    uploadImage(encodedImage);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        // binding is assigned here, and onViewCreated reads it, so this must run before onViewCreated.
        binding = ActivityCallChatBinding.inflate(inflater, viewGroup);
        // The inflated root becomes the fragment's view.
        return binding.root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The socket is disconnected and the upload queue stopped here; listeners and players are
        // handled in onDestroyView.
        if (socket != null) {
            socket.disconnect();
        }
        if (requestQueue != null) {
            requestQueue.stop();
            // Setting the field to null lets uploadImage create a new queue if it is called again.
            requestQueue = null;
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Guard covers the case where onViewCreated never attached the presence listener.
        if (onlineStatusListener != null) {
            onlineStatusRef.removeEventListener(onlineStatusListener);
        }
        // Players are released here, so they are null whenever no view exists.
        releaseMediaPlayers();
        if (socket != null) {
            // Disconnecting here stops socket events from reaching a fragment whose binding views
            // are gone.
            socket.disconnect();
        }
    }
}
