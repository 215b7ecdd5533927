/*
 * Holds the views of the invite sheet as public final fields, filled from views the caller has
 * already found. The report and call-request controls are TextViews, not buttons, so click
 * handling is attached to text views. The heart view is stored under two field names, so whichever
 * name a handler uses, it changes the same on-screen view.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Binds bottom_sheet_invite_call_user_info for HomeFragment.InviteUserInfoSheet. The heart is kept
 * under ivHeart and under heartButton, the name the favorite click handler reads.
 */
public final class InviteUserInfoBinding {
  /**
   * Typed as TextView: any click listener is set on a plain text view.
   */
  @NonNull
  public final TextView btnReport;

  @NonNull
  public final TextView btnRequestCall;

  @NonNull
  public final ImageView ivHeart;

  /**
   * This is the same object as ivHeart, not a copy, so an image or state change made through
   * either name shows on the one heart view.
   */
  @NonNull
  public final ImageView heartButton;

  @NonNull
  public final CircularImageView ivInviteUserProfile;

  @NonNull
  public final ImageView ivVerification;

  @NonNull
  public final TextView tvInviteUserDescription;

  @NonNull
  public final TextView tvInviteUserDisplayName;

  @NonNull
  public final TextView tvInviteUserUsername;

  /**
   * The three statistic text views below are written by the caller; the binding holds no numbers
   * itself.
   */
  @NonNull
  public final TextView tvUserCalls;

  @NonNull
  public final TextView tvUserMinutes;

  @NonNull
  public final TextView tvUserRatings;

  /**
   * The argument order differs from the field order (ivHeart comes after etMessage), so callers
   * must match the parameter list, not the field list.
   */
  public InviteUserInfoBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnReport,
      @NonNull TextView btnRequestCall, @NonNull EditText etMessage, @NonNull ImageView ivHeart,
      @NonNull CircularImageView ivInviteUserProfile, @NonNull ImageView ivVerification,
      @NonNull TextView tvInviteUserDescription, @NonNull TextView tvInviteUserDisplayName,
      @NonNull TextView tvInviteUserUsername, @NonNull TextView tvUserCalls,
      @NonNull TextView tvUserMinutes, @NonNull TextView tvUserRatings) {
    this.btnReport = btnReport;
    this.btnRequestCall = btnRequestCall;
    this.ivHeart = ivHeart;
    this.heartButton = ivHeart;
    this.ivInviteUserProfile = ivInviteUserProfile;
    this.ivVerification = ivVerification;
    this.tvInviteUserDescription = tvInviteUserDescription;
    this.tvInviteUserDisplayName = tvInviteUserDisplayName;
    this.tvInviteUserUsername = tvInviteUserUsername;
    this.tvUserCalls = tvUserCalls;
    this.tvUserMinutes = tvUserMinutes;
    this.tvUserRatings = tvUserRatings;
  }
}
