/*
 * Keeps the invite call screen's views as public final fields set once in the constructor. The
 * root is a plain field, with no getRoot and no ViewBinding interface, and nothing is inflated or
 * looked up here.
 */
package databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Binds activity_invite_audio_call for InviteAudioCallActivity, which looks every view up before
 * building it. Fields carry the names the activity and its handlers read them by.
 */
public final class InviteAudioCallBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnAddFriend;

  @NonNull
  public final ImageView btnChat;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final TextView btnReport;

  /** callconnect, shown while the call page loads. */
  @NonNull
  public final LinearLayout callConnectLayout;

  @NonNull
  public final ImageView endCallButton;

  @NonNull
  public final ImageView pipButton;

  @NonNull
  public final ImageView heartButton;

  @NonNull
  public final CircularImageView profileImage;

  @NonNull
  public final ImageView verifiedIcon;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final ImageView micButton;

  @NonNull
  public final ImageView speakerButton;

  /** tv_call_timer. */
  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView displayNameText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView callsText;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final TextView ratingsText;

  @NonNull
  public final WebView webView;

  /** linearLayout21, the row of call controls. */
  @NonNull
  public final LinearLayout controlsLayout;

  /**
   * All twenty-three arguments map one to one onto fields by position. The runs of same-typed
   * parameters (endCall, pipButton and heartButton; micButton and speakerButton; the seven
   * TextView parameters from callTimerText to ratingsText) compile in any order, so only the
   * caller's order ties each view to its field.
   */
  public InviteAudioCallBinding(@NonNull ConstraintLayout root, @NonNull TextView btnAddFriend,
      @NonNull ImageView btnChat, @NonNull TextView btnRefresh, @NonNull TextView btnReport,
      @NonNull LinearLayout callConnect, @NonNull ImageView endCall, @NonNull ImageView pipButton,
      @NonNull ImageView heartButton, @NonNull CircularImageView profileImage,
      @NonNull ImageView verifiedIcon, @NonNull LinearLayout userInfoLayout,
      @NonNull ImageView micButton, @NonNull ImageView speakerButton,
      @NonNull TextView callTimerText, @NonNull TextView descriptionText,
      @NonNull TextView displayNameText, @NonNull TextView usernameText,
      @NonNull TextView callsText, @NonNull TextView minutesText, @NonNull TextView ratingsText,
      @NonNull WebView webView, @NonNull LinearLayout controlsLayout) {
    this.root = root;
    this.btnAddFriend = btnAddFriend;
    this.btnChat = btnChat;
    this.btnRefresh = btnRefresh;
    this.btnReport = btnReport;
    // Stored under a longer name than its parameter: callers read callConnectLayout, not
    // callConnect.
    this.callConnectLayout = callConnect;
    // The parameter endCall becomes the field endCallButton.
    this.endCallButton = endCall;
    this.pipButton = pipButton;
    this.heartButton = heartButton;
    this.profileImage = profileImage;
    this.verifiedIcon = verifiedIcon;
    this.userInfoLayout = userInfoLayout;
    this.micButton = micButton;
    this.speakerButton = speakerButton;
    // callTimerText is exposed under the shorter name timerText.
    this.timerText = callTimerText;
    this.descriptionText = descriptionText;
    this.displayNameText = displayNameText;
    this.usernameText = usernameText;
    this.callsText = callsText;
    this.minutesText = minutesText;
    this.ratingsText = ratingsText;
    this.webView = webView;
    // A view added to this binding needs a field, a parameter and an assignment here, and the
    // activity's constructor call must pass it in the matching position.
    this.controlsLayout = controlsLayout;
  }
}
