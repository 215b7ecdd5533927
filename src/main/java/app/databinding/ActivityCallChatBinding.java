/*
 * Inflates activity_call_chat and gathers its fifteen named children into one object whose public
 * fields callers read. inflate looks up each child under the inflated root and throws at the first
 * one it cannot find. Otherwise it passes all sixteen views, the root included, to the
 * constructor, which copies each into one or more alias fields. The object keeps no other state
 * and does no work after it is built. Callers must attach root themselves, since it is inflated
 * unattached.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;

/**
 * Binds activity_call_chat, the one layout of PrivateChatActivity, PrivateChatFragment and
 * CallChatActivity. The three screens name the same views differently, so several fields hold the
 * same view: each group below is one view.
 */
public final class ActivityCallChatBinding {
  /**
   * The top view of the layout, cast from the inflate result. This is the view a caller adds to a
   * window or parent.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Bound to profile_header under a single name, unlike most of the groups below.
   */
  @NonNull
  public final LinearLayout profileHeader;

  /** user_info: the friend's picture and name. */
  @NonNull
  public final LinearLayout attachImageButton, headerButton;

  /**
   * Both names hold iv_profile.
   */
  @NonNull
  public final CircularImageView profileImage, ivProfile;

  /**
   * Both names hold tv_name.
   */
  @NonNull
  public final TextView nameText, tvName;

  /**
   * All three names hold tv_status, so setting text through any one of them changes the same view.
   */
  @NonNull
  public final TextView statusView, statusText, tvStatus;

  /** call_buttons: holds the audio and video call buttons. */
  @NonNull
  public final LinearLayout hiddenContainer;

  /**
   * Both names hold btn_audio_call.
   */
  @NonNull
  public final ImageView audioCallButton, hiddenOptionButton;

  /**
   * Both names hold btn_video_call.
   */
  @NonNull
  public final ImageView videoCallButton, hiddenIndicator;

  /** btn_menu: opens the "Clear Chat" menu and anchors it. */
  @NonNull
  public final ImageView backButton, btnMenu, menuButton, hiddenActionButton;

  /**
   * All three names hold rv_messages, so an adapter or layout manager set through one is seen
   * through the others.
   */
  @NonNull
  public final RecyclerView messagesRecycler, rvMessages, messageList;

  /**
   * Bound to loading_view under one name.
   */
  @NonNull
  public final ProgressBar loadingView;

  /** input_layout: the input bar, shown once the chat room is joined. */
  @NonNull
  public final LinearLayout contentView;

  /** btn_attach: picks an image to send. */
  @NonNull
  public final ImageView optionsButton, actionButton;

  /**
   * Both names hold et_message, so text read through either one comes from the same view.
   */
  @NonNull
  public final EditText etMessage, messageInput;

  /**
   * Both names hold btn_send.
   */
  @NonNull
  public final ImageView sendButton, extraActionButton;

  public ActivityCallChatBinding(@NonNull LinearLayout root, @NonNull LinearLayout profileHeader,
      @NonNull LinearLayout userInfo, @NonNull CircularImageView ivProfile, @NonNull TextView tvName,
      @NonNull TextView tvStatus, @NonNull LinearLayout callButtons, @NonNull ImageView btnAudioCall,
      @NonNull ImageView btnVideoCall, @NonNull ImageView btnMenu, @NonNull RecyclerView rvMessages,
      @NonNull ProgressBar loadingView, @NonNull LinearLayout inputLayout, @NonNull ImageView btnAttach,
      @NonNull EditText etMessage, @NonNull ImageView btnSend) {
    this.root = root;
    this.profileHeader = profileHeader;
    // Chained assignments evaluate right to left and store the one argument in every named field,
    // so alias fields hold the same object rather than a copy.
    this.attachImageButton = this.headerButton = userInfo;
    this.profileImage = this.ivProfile = ivProfile;
    this.nameText = this.tvName = tvName;
    this.statusView = this.statusText = this.tvStatus = tvStatus;
    this.hiddenContainer = callButtons;
    this.audioCallButton = this.hiddenOptionButton = btnAudioCall;
    this.videoCallButton = this.hiddenIndicator = btnVideoCall;
    this.backButton = this.btnMenu = this.menuButton = this.hiddenActionButton = btnMenu;
    this.messagesRecycler = this.rvMessages = this.messageList = rvMessages;
    this.loadingView = loadingView;
    this.contentView = inputLayout;
    this.optionsButton = this.actionButton = btnAttach;
    this.etMessage = this.messageInput = etMessage;
    this.sendButton = this.extraActionButton = btnSend;
  }

  /**
   * Inflates without attaching. A non-null parent only lets the root's layout attributes become
   * LayoutParams, and the caller must add root to it. Returns a binding, or throws
   * NullPointerException naming the absent ID.
   */
  @NonNull
  public static ActivityCallChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.activity_call_chat, parent, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Every break jumps past the return to the throw below, with id still set to the lookup that
    // failed. For example, if btn_menu is absent, the eight earlier lookups succeed and id is
    // R.id.btn_menu.
    missingId: {
      id = R.id.profile_header;
      LinearLayout profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }

      id = R.id.user_info;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      CircularImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.call_buttons;
      LinearLayout callButtons = ViewBindings.findChildViewById(rootView, id);
      if (callButtons == null) {
        break missingId;
      }

      id = R.id.btn_audio_call;
      ImageView btnAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioCall == null) {
        break missingId;
      }

      id = R.id.btn_video_call;
      ImageView btnVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCall == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.btn_attach;
      ImageView btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other type fails here
      // with ClassCastException instead of the missing-view error.
      return new ActivityCallChatBinding((LinearLayout) rootView, profileHeader, userInfo, ivProfile,
          tvName, tvStatus, callButtons, btnAudioCall, btnVideoCall, btnMenu, rvMessages, loadingView,
          inputLayout, btnAttach, etMessage, btnSend);
    }
    // getResourceName gives the full package:type/entry name of the failed ID, so the message
    // names the view by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
