/*
 * Inflates bottom_sheet_friend_invite and looks up eight children by ID in the private
 * constructor, which inflate calls with the unattached root. The lookups use findViewById directly
 * and no missing-view exception is thrown, so each field holds whatever findViewById returns for
 * its ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;

/**
 * Binds bottom_sheet_friend_invite, the friend sheet FriendInviteFragment shows during a talk-now
 * audio call.
 */
public final class BottomSheetFriendInviteBinding {
  @NonNull
  public final View root;

  @NonNull
  public final CircularImageView ivInviteUserProfile;

  @NonNull
  public final TextView tvInviteUserDisplayName;

  /**
   * Bound to iv_heart. The field name differs from its ID.
   */
  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final TextView btnAddFriend;

  @NonNull
  public final TextView btnAddFriendAccept;

  @NonNull
  public final TextView btnAddFriendCancel;

  @NonNull
  public final TextView btnUnfriend;

  @NonNull
  public final TextView btnSwitchRoom;

  /**
   * Each lookup runs on root itself, so root is checked along with its descendants.
   */
  private BottomSheetFriendInviteBinding(@NonNull View root) {
    this.root = root;
    this.ivInviteUserProfile = root.findViewById(R.id.iv_invite_user_profile);
    this.tvInviteUserDisplayName = root.findViewById(R.id.tv_invite_user_display_name);
    this.favoriteButton = root.findViewById(R.id.iv_heart);
    this.btnAddFriend = root.findViewById(R.id.btn_add_friend);
    this.btnAddFriendAccept = root.findViewById(R.id.btn_add_friend_accept);
    this.btnAddFriendCancel = root.findViewById(R.id.btn_add_friend_cancel);
    this.btnUnfriend = root.findViewById(R.id.btn_unfriend);
    this.btnSwitchRoom = root.findViewById(R.id.btn_switch_room);
  }

  @NonNull
  public static BottomSheetFriendInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent supplies layout parameters only, and the inflated root is not attached to it.
    return new BottomSheetFriendInviteBinding(inflater.inflate(R.layout.bottom_sheet_friend_invite, parent, false));
  }
}
