/*
 * inflate looks up fourteen child views of activity_audio_call by id and passes them, with the
 * root, to the private constructor. The constructor stores each view in its field and also in any
 * alias fields. Every alias holds the identical view object, so setting visibility or a listener
 * through either name acts on the same widget. If an id is not found, inflate stops at the first
 * missing one and throws with that id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbevia.lannodor_.R;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Binds activity_audio_call, the screen of AudioCallActivity and AudioCallMeetingActivity. The two
 * activities name the same views differently; each second name below holds the same view.
 */
public final class ActivityAudioCallBinding implements ViewBinding {
  /**
   * The inflated root, cast to FrameLayout in inflate; getRoot returns it.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * The only WebView looked up, found under web_view.
   */
  @NonNull
  public final WebView webView;

  /** Shown while the call page loads; also named loader. */
  @NonNull
  public final LinearLayout loadingView;
  @NonNull
  public final LinearLayout loader;

  /**
   * Found under profile_image; it has no alias.
   */
  @NonNull
  public final CircularImageView profileImage;

  @NonNull
  public final TextView nameText;

  /** Line under the name; also named addFriendView. */
  @NonNull
  public final TextView statusText;
  @NonNull
  public final TextView addFriendView;

  /** Call duration; also named timer. */
  @NonNull
  public final TextView timerText;
  @NonNull
  public final TextView timer;

  /** Microphone toggle; also named muteButton and speakerToggleBtn. */
  @NonNull
  public final ImageView micButton;
  @NonNull
  public final ImageView muteButton;
  @NonNull
  public final ImageView speakerToggleBtn;

  /** Audio device chooser; also named audioIcon. */
  @NonNull
  public final ImageView speakerButton;
  @NonNull
  public final ImageView audioIcon;

  /** Hang up; also named endCallBtn. */
  @NonNull
  public final ImageView menuButton;
  @NonNull
  public final ImageView endCallBtn;

  /** Picture in picture; also named muteBtn. */
  @NonNull
  public final ImageView pipButton;
  @NonNull
  public final ImageView muteBtn;

  /** Menu; also named menuBtn. */
  @NonNull
  public final ImageView endButton;
  @NonNull
  public final ImageView menuBtn;

  /** To the chat; also named backBtn. */
  @NonNull
  public final ImageView backButton;
  @NonNull
  public final ImageView backBtn;

  /** Shown after 20 s: refresh (hangupButton) or chat (actionBtn). */
  @NonNull
  public final LinearLayout controlsLayout;
  @NonNull
  public final ImageView hangupButton;
  /**
   * Same view as hangupButton, found under action_button.
   */
  @NonNull
  public final ImageView actionBtn;

  /**
   * The parameters arrive in inflate's argument order, which crosses two ids: menuButton receives
   * the end_call_button view and endButton receives the menu_button view, as the field comments
   * describe.
   */
  private ActivityAudioCallBinding(@NonNull FrameLayout root, @NonNull WebView webView,
      @NonNull LinearLayout loadingView, @NonNull CircularImageView profileImage,
      @NonNull TextView nameText, @NonNull TextView statusText, @NonNull TextView timerText,
      @NonNull ImageView micButton, @NonNull ImageView speakerButton, @NonNull ImageView menuButton,
      @NonNull ImageView pipButton, @NonNull ImageView endButton, @NonNull ImageView backButton,
      @NonNull LinearLayout controlsLayout, @NonNull ImageView hangupButton) {
    this.root = root;
    this.webView = webView;
    // Chained assignment runs right to left: loader takes loadingView first, then the same
    // reference goes to this.loadingView, so both fields share one view.
    this.loadingView = loader = loadingView;
    this.profileImage = profileImage;
    this.nameText = nameText;
    this.statusText = addFriendView = statusText;
    this.timerText = timer = timerText;
    // Three fields share the mic_button view. A view holds one click listener, so a listener set
    // through speakerToggleBtn replaces one set through micButton.
    this.micButton = muteButton = speakerToggleBtn = micButton;
    this.speakerButton = audioIcon = speakerButton;
    // menuButton and endCallBtn both hold the view found under end_call_button.
    this.menuButton = endCallBtn = menuButton;
    this.pipButton = muteBtn = pipButton;
    // endButton and menuBtn both hold the view found under menu_button.
    this.endButton = menuBtn = endButton;
    this.backButton = backBtn = backButton;
    this.controlsLayout = controlsLayout;
    // hangupButton and actionBtn both hold the action_button view; inflate finds no other view for
    // either name.
    this.hangupButton = actionBtn = hangupButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAudioCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back unattached, and the caller
    // decides where it goes.
    View rootView = inflater.inflate(R.layout.activity_audio_call, null, false);
    // id is declared outside the labeled block so that after a break it still names the view that
    // was not found.
    int id;
    // Each lookup sets id before searching. A null result breaks out of the block to the throw,
    // and the return inside is reached only when all fourteen views are found.
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.profile_image;
      CircularImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }
      id = R.id.mic_button;
      ImageView micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }
      id = R.id.speaker_button;
      ImageView speakerButton = ViewBindings.findChildViewById(rootView, id);
      if (speakerButton == null) {
        break missingId;
      }
      id = R.id.end_call_button;
      ImageView endCallButton = ViewBindings.findChildViewById(rootView, id);
      if (endCallButton == null) {
        break missingId;
      }
      id = R.id.pip_button;
      ImageView pipButton = ViewBindings.findChildViewById(rootView, id);
      if (pipButton == null) {
        break missingId;
      }
      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.controls_layout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }
      id = R.id.action_button;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      // The root is cast to FrameLayout here, so a layout with another root type would throw
      // ClassCastException.
      return new ActivityAudioCallBinding((FrameLayout) rootView, webView, loadingView, profileImage,
          nameText, statusText, timerText, micButton, speakerButton, endCallButton, pipButton,
          menuButton, backButton, controlsLayout, actionButton);
    }
    // getResourceName returns a name of the form package:type/entry, so the message shows exactly
    // which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
