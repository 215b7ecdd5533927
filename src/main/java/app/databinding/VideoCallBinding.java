/*
 * Holds the video call layout's root ConstraintLayout and its eight required children, a WebView,
 * the peer's name, avatar and timer, and four image buttons, as final fields. The constructor is
 * private, so the static inflate method is the only way to build one. That method inflates the
 * layout and finds each child by id in a fixed order, and throws naming the first id it cannot
 * find. As a ViewBinding, it gives its root through getRoot, so code that works with any binding
 * can reach the top view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbevia.lannodor_.R;

/**
 * Binds video_call, the screen of the random video call (VideoCallFragment) and of the friend
 * video call (IncomingVideoActivity, IncomingVideoCallFragment): the call page, the peer's name,
 * picture and call time, and the speaker, primary, secondary and extra buttons.
 */
public final class VideoCallBinding implements ViewBinding {
  /**
   * The same object that getRoot returns, typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The WebView that displays the call page.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final ImageView speakerBtn;

  @NonNull
  public final ImageView primaryButton;

  @NonNull
  public final ImageView secondaryButton;

  @NonNull
  public final ImageView extraButton;

  /**
   * Private, so a binding can only come from inflate, which checks that every view is present
   * first.
   */
  private VideoCallBinding(@NonNull ConstraintLayout root, @NonNull WebView webView,
      @NonNull TextView nameText, @NonNull ImageView avatarImage, @NonNull TextView timerText,
      @NonNull ImageView speakerBtn, @NonNull ImageView primaryButton,
      @NonNull ImageView secondaryButton, @NonNull ImageView extraButton) {
    this.root = root;
    this.webView = webView;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.timerText = timerText;
    this.speakerBtn = speakerBtn;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.extraButton = extraButton;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout methods
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the caller has to add getRoot() to its container, for example by
    // returning it from onCreateView.
    View rootView = inflater.inflate(R.layout.video_call, parent, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out with id naming the view just missed. For example, if
    // btn_secondary is absent, the six earlier lookups have succeeded and id is
    // R.id.btn_secondary.
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // This id is camel case (speakerBtn), unlike the snake_case ids around it, so a layout edit
      // has to keep that exact spelling.
      id = R.id.speakerBtn;
      ImageView speakerBtn = ViewBindings.findChildViewById(rootView, id);
      if (speakerBtn == null) {
        break missingId;
      }

      id = R.id.btn_primary;
      ImageView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      ImageView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.btn_extra;
      ImageView extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      // The cast requires video_call's root element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new VideoCallBinding((ConstraintLayout) rootView, webView, nameText, avatarImage,
          timerText, speakerBtn, primaryButton, secondaryButton, extraButton);
    }
    // Builds the error text from the full "package:type/entry" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
