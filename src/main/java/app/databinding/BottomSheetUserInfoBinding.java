/*
 * Wraps the user-info bottom sheet so that one object holds its add-friend, accept, cancel and
 * unfriend buttons, the profile image, the verification icon and the display name. The static
 * inflate method builds the view tree and checks each required child in a fixed order, and only
 * then calls the constructor, which just stores the references. If a child is absent, inflate
 * throws rather than returning a partly filled binding, so no field is null once inflate returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;

// The `BottomSheetUserInfoBinding` class provides a binding object for the user information bottom
// sheet layout, allowing direct access to the UI components in the XML resource file.
public final class BottomSheetUserInfoBinding {
  /**
   * This is the inflated root, cast in inflate; if the layout's top element is not a
   * NestedScrollView, that cast fails with a ClassCastException after all lookups have passed.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView btnAddFriend;

  @NonNull
  public final TextView btnAddFriendAccept;

  @NonNull
  public final TextView btnAddFriendCancel;

  @NonNull
  public final TextView btnUnfriend;

  @NonNull
  public final CircularImageView ivInviteUserProfile;

  @NonNull
  public final ImageView ivVerification;

  @NonNull
  public final TextView tvInviteUserDisplayName;

  /**
   * The constructor does no lookups or checks, so views passed here directly are not verified to
   * come from one tree.
   */
  public BottomSheetUserInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnAddFriend, @NonNull TextView btnAddFriendAccept,
      @NonNull TextView btnAddFriendCancel, @NonNull TextView btnUnfriend,
      @NonNull CircularImageView ivInviteUserProfile, @NonNull ImageView ivVerification,
      @NonNull TextView tvInviteUserDisplayName) {
    this.rootView = rootView;
    this.btnAddFriend = btnAddFriend;
    this.btnAddFriendAccept = btnAddFriendAccept;
    this.btnAddFriendCancel = btnAddFriendCancel;
    this.btnUnfriend = btnUnfriend;
    this.ivInviteUserProfile = ivInviteUserProfile;
    this.ivVerification = ivVerification;
    this.tvInviteUserDisplayName = tvInviteUserDisplayName;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent only supplies layout parameters for the root, and null is allowed; with
    // attachToRoot false the view is not added to it, so the caller attaches getRoot() itself.
    View rootView = inflater.inflate(R.layout.bottom_sheet_user_info, parent, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_add_friend;
      TextView btnAddFriend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btn_add_friend_accept;
      TextView btnAddFriendAccept = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriendAccept == null) {
        break missingId;
      }

      id = R.id.btn_add_friend_cancel;
      TextView btnAddFriendCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriendCancel == null) {
        break missingId;
      }

      id = R.id.btn_unfriend;
      TextView btnUnfriend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnUnfriend == null) {
        break missingId;
      }

      id = R.id.iv_invite_user_profile;
      CircularImageView ivInviteUserProfile =
          (CircularImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInviteUserProfile == null) {
        break missingId;
      }

      id = R.id.iv_verification;
      ImageView ivVerification = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVerification == null) {
        break missingId;
      }

      // lbl_friend_request and linearLayout8 must be present, or inflate throws, yet the binding
      // keeps no field for either.
      id = R.id.lbl_friend_request;
      TextView lblFriendRequest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblFriendRequest == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.tv_invite_user_display_name;
      TextView tvInviteUserDisplayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInviteUserDisplayName == null) {
        break missingId;
      }

      return new BottomSheetUserInfoBinding((NestedScrollView) rootView, btnAddFriend,
          btnAddFriendAccept, btnAddFriendCancel, btnUnfriend, ivInviteUserProfile, ivVerification,
          tvInviteUserDisplayName);
    }
    // The ID is turned into a "package:id/name" string; for example, if the first three buttons
    // are found but btn_unfriend is not, id was last set to R.id.btn_unfriend and the message ends
    // in ":id/btn_unfriend".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
