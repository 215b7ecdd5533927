/*
 * Holds the settings screen's views as public final fields: the profile area, the three action
 * text views and the user's statistics. The caller finds each view and passes it to the
 * constructor; the binding does no lookup or inflation. Because the fields are final, a recreated
 * view hierarchy needs a new binding instead of an update to this one.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Views of fragment_settings, found by SettingsFragment and passed in.
 */
public final class SettingsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The call history, favorite and logout controls are TextViews, so any click behaviour is set on
   * text views by the caller.
   */
  @NonNull
  public final TextView btnCallHistory;

  @NonNull
  public final TextView btnFavorite;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final CircularImageView civProfile;

  @NonNull
  public final ImageView ivVerification;

  @NonNull
  public final ConstraintLayout lvProfile;

  @NonNull
  public final TextView tvLocalTime;

  @NonNull
  public final TextView tvUserCalls;

  @NonNull
  public final TextView tvUserDisplayName;

  @NonNull
  public final TextView tvUserDisplayUsername;

  @NonNull
  public final TextView tvUserMinutes;

  @NonNull
  public final TextView tvUserRatings;

  /**
   * The ratings are held in three separate text views (tvUserRatings, tvUserRatingsDown and
   * tvUserRatingsPercentage), each written independently by the caller.
   */
  @NonNull
  public final TextView tvUserRatingsDown;

  @NonNull
  public final TextView tvUserRatingsPercentage;

  /**
   * The fifteen arguments map one to one onto the fields in declaration order, and most share the
   * TextView type, so a misordered call still compiles.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCallHistory,
      @NonNull TextView btnFavorite, @NonNull TextView btnLogout,
      @NonNull CircularImageView civProfile, @NonNull ImageView ivVerification,
      @NonNull ConstraintLayout lvProfile, @NonNull TextView tvLocalTime,
      @NonNull TextView tvUserCalls, @NonNull TextView tvUserDisplayName,
      @NonNull TextView tvUserDisplayUsername, @NonNull TextView tvUserMinutes,
      @NonNull TextView tvUserRatings, @NonNull TextView tvUserRatingsDown,
      @NonNull TextView tvUserRatingsPercentage) {
    this.rootView = rootView;
    this.btnCallHistory = btnCallHistory;
    this.btnFavorite = btnFavorite;
    this.btnLogout = btnLogout;
    this.civProfile = civProfile;
    this.ivVerification = ivVerification;
    this.lvProfile = lvProfile;
    this.tvLocalTime = tvLocalTime;
    this.tvUserCalls = tvUserCalls;
    this.tvUserDisplayName = tvUserDisplayName;
    this.tvUserDisplayUsername = tvUserDisplayUsername;
    this.tvUserMinutes = tvUserMinutes;
    this.tvUserRatings = tvUserRatings;
    this.tvUserRatingsDown = tvUserRatingsDown;
    this.tvUserRatingsPercentage = tvUserRatingsPercentage;
  }
}
