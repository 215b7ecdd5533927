/*
 * Binds the audio-call screen. inflate builds the layout under an optional parent and requires
 * seventeen children. It passes eleven of them, with the ConstraintLayout root, to the
 * constructor. The constructor also fills alias fields that point at two of those views under
 * other names, so the profile, timer, call controls, connecting panel and embedded web view are
 * all reached through one object. Once inflate returns, no field is null, and a missing child
 * raises an exception naming its ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;

public final class FragmentAudioCallBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field comes from the view with ID callconnect. It is the same object as connectingView,
   * linAcceptCall and loadingView.
   */
  @NonNull
  public final LinearLayout callConnect;

  @NonNull
  public final CircularImageView civProfile;

  @NonNull
  public final ImageView endCall;

  @NonNull
  public final LinearLayout lvAddFriend;

  @NonNull
  public final LinearLayout lvOngoingCall;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final ImageView speakerBtn;

  @NonNull
  public final TextView tvCallTimer;

  @NonNull
  public final TextView tvInviteUserDisplayName;

  @NonNull
  public final TextView tvInviteUserUsername;

  /**
   * This is the WebView from the web_view ID; nothing in this class configures it.
   */
  @NonNull
  public final WebView webView;

  /** micBtn and callconnect under the names the call screens' click and page handlers use. */
  @NonNull
  public final ImageView micButton;

  /**
   * All three names refer to callConnect, so changing the visibility or listeners through any one
   * name changes what the other two report.
   */
  @NonNull
  public final LinearLayout connectingView, linAcceptCall, loadingView;

  /**
   * The twelve parameters follow the field order. micButton and the three panel aliases are not
   * parameters; they are copied from micBtn and callConnect.
   */
  public FragmentAudioCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout callConnect, @NonNull CircularImageView civProfile,
      @NonNull ImageView endCall, @NonNull LinearLayout lvAddFriend,
      @NonNull LinearLayout lvOngoingCall, @NonNull ImageView micBtn,
      @NonNull ImageView speakerBtn, @NonNull TextView tvCallTimer,
      @NonNull TextView tvInviteUserDisplayName, @NonNull TextView tvInviteUserUsername,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.callConnect = callConnect;
    this.civProfile = civProfile;
    this.endCall = endCall;
    this.lvAddFriend = lvAddFriend;
    this.lvOngoingCall = lvOngoingCall;
    this.micBtn = micBtn;
    this.speakerBtn = speakerBtn;
    this.tvCallTimer = tvCallTimer;
    this.tvInviteUserDisplayName = tvInviteUserDisplayName;
    this.tvInviteUserUsername = tvInviteUserUsername;
    this.webView = webView;
    // micButton and micBtn are the same ImageView, so state or listeners set through either name
    // act on one view.
    this.micButton = micBtn;
    // In this chained assignment, loadingView receives callConnect first, then linAcceptCall and
    // connectingView take that same value, so all three equal callConnect.
    this.connectingView = this.linAcceptCall = this.loadingView = callConnect;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent only supplies layout parameters and may be null; attachToRoot false leaves adding
    // the view to the caller.
    View rootView = inflater.inflate(R.layout.fragment_audio_call, parent, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // btn_add_friend, linearLayout6, progressBar, speakerBtn2, userName2 and userName3 are
      // required but get no field, so removing any of them from the layout makes inflate throw.
      id = R.id.btn_add_friend;
      TextView btnAddFriend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.callconnect;
      LinearLayout callconnect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (callconnect == null) {
        break missingId;
      }

      id = R.id.civ_profile;
      CircularImageView civProfile = (CircularImageView) ViewBindings.findChildViewById(rootView, id);
      if (civProfile == null) {
        break missingId;
      }

      id = R.id.endCall;
      ImageView endCall = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (endCall == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.lv_add_friend;
      LinearLayout lvAddFriend = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lvAddFriend == null) {
        break missingId;
      }

      id = R.id.lv_ongoing_call;
      LinearLayout lvOngoingCall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lvOngoingCall == null) {
        break missingId;
      }

      id = R.id.micBtn;
      ImageView micBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.speakerBtn;
      ImageView speakerBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speakerBtn == null) {
        break missingId;
      }

      id = R.id.speakerBtn2;
      ImageView speakerBtn2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speakerBtn2 == null) {
        break missingId;
      }

      id = R.id.tv_call_timer;
      TextView tvCallTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCallTimer == null) {
        break missingId;
      }

      id = R.id.tv_invite_user_display_name;
      TextView tvInviteUserDisplayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInviteUserDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_invite_user_username;
      TextView tvInviteUserUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInviteUserUsername == null) {
        break missingId;
      }

      id = R.id.userName2;
      TextView userName2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName2 == null) {
        break missingId;
      }

      id = R.id.userName3;
      TextView userName3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName3 == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentAudioCallBinding((ConstraintLayout) rootView, callconnect, civProfile,
          endCall, lvAddFriend, lvOngoingCall, micBtn, speakerBtn, tvCallTimer,
          tvInviteUserDisplayName, tvInviteUserUsername, webView);
    }
    // For example, if every view up to lv_ongoing_call is found but micBtn is absent, the message
    // ends in ":id/micBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
