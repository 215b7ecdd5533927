/*
 * Inflates bottom_sheet_dashboard_user_info and exposes its twelve named children and
 * NestedScrollView root as final fields. inflate checks each child in order and throws on the
 * first one it cannot find. When all are present, it calls the public constructor, which only
 * stores them. The class does not implement ViewBinding, so callers read root directly, and no
 * listeners or visibility are set here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;

/**
 * Views of bottom_sheet_dashboard_user_info, the dashboard's user sheet: avatar, name and username,
 * the four friend buttons and the admin-only row (ban, unban, verify, unverify).
 */
public final class BottomSheetDashboardUserInfoBinding {
  /**
   * The top element of the sheet layout, cast in inflate. Callers use it where other bindings
   * offer getRoot.
   */
  @NonNull
  public final NestedScrollView root;

  /**
   * Bound to iv_invite_user_profile. The field keeps the layout ID's name.
   */
  @NonNull
  public final CircularImageView ivInviteUserProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUsername;

  /**
   * This field and the next three (btn_add_friend, btn_add_friend_accept, btn_add_friend_cancel,
   * btn_unfriend) are all TextViews. Each is held separately so a caller can show or hide them one
   * at a time.
   */
  @NonNull
  public final TextView btnAddFriend;

  @NonNull
  public final TextView btnAddFriendAccept;

  @NonNull
  public final TextView btnAddFriendCancel;

  @NonNull
  public final TextView btnUnfriend;

  /**
   * Bound to lv_admin, whose field name differs from its ID. The four buttons below are looked up
   * from the whole tree, not from inside this layout.
   */
  @NonNull
  public final LinearLayout adminLayout;

  @NonNull
  public final TextView btnBan;

  @NonNull
  public final TextView btnUnban;

  @NonNull
  public final TextView btnVerify;

  @NonNull
  public final TextView btnUnverify;

  /**
   * Public and unchecked. It stores the thirteen views as given, so a caller building one by hand
   * must supply views that are not null.
   */
  public BottomSheetDashboardUserInfoBinding(@NonNull NestedScrollView root,
      @NonNull CircularImageView ivInviteUserProfile, @NonNull TextView tvName,
      @NonNull TextView tvUsername, @NonNull TextView btnAddFriend,
      @NonNull TextView btnAddFriendAccept, @NonNull TextView btnAddFriendCancel,
      @NonNull TextView btnUnfriend, @NonNull LinearLayout adminLayout, @NonNull TextView btnBan,
      @NonNull TextView btnUnban, @NonNull TextView btnVerify, @NonNull TextView btnUnverify) {
    this.root = root;
    this.ivInviteUserProfile = ivInviteUserProfile;
    this.tvName = tvName;
    this.tvUsername = tvUsername;
    this.btnAddFriend = btnAddFriend;
    this.btnAddFriendAccept = btnAddFriendAccept;
    this.btnAddFriendCancel = btnAddFriendCancel;
    this.btnUnfriend = btnUnfriend;
    this.adminLayout = adminLayout;
    this.btnBan = btnBan;
    this.btnUnban = btnUnban;
    this.btnVerify = btnVerify;
    this.btnUnverify = btnUnverify;
  }

  @NonNull
  public static BottomSheetDashboardUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies layout parameters. Because attachToRoot is false, adding root is left
    // to the caller.
    View rootView = inflater.inflate(R.layout.bottom_sheet_dashboard_user_info, parent, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each break exits with id on the failed lookup. For example, if lv_admin is absent, seven
    // lookups pass and the message names lv_admin.
    missingId: {
      id = R.id.iv_invite_user_profile;
      CircularImageView ivInviteUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteUserProfile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.btn_add_friend;
      TextView btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btn_add_friend_accept;
      TextView btnAddFriendAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriendAccept == null) {
        break missingId;
      }

      id = R.id.btn_add_friend_cancel;
      TextView btnAddFriendCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriendCancel == null) {
        break missingId;
      }

      id = R.id.btn_unfriend;
      TextView btnUnfriend = ViewBindings.findChildViewById(rootView, id);
      if (btnUnfriend == null) {
        break missingId;
      }

      id = R.id.lv_admin;
      LinearLayout adminLayout = ViewBindings.findChildViewById(rootView, id);
      if (adminLayout == null) {
        break missingId;
      }

      id = R.id.btn_ban;
      TextView btnBan = ViewBindings.findChildViewById(rootView, id);
      if (btnBan == null) {
        break missingId;
      }

      id = R.id.btn_unban;
      TextView btnUnban = ViewBindings.findChildViewById(rootView, id);
      if (btnUnban == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      TextView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.btn_unverify;
      TextView btnUnverify = ViewBindings.findChildViewById(rootView, id);
      if (btnUnverify == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView at the layout's top. Otherwise ClassCastException is
      // thrown before the binding exists.
      return new BottomSheetDashboardUserInfoBinding((NestedScrollView) rootView, ivInviteUserProfile,
          tvName, tvUsername, btnAddFriend, btnAddFriendAccept, btnAddFriendCancel, btnUnfriend,
          adminLayout, btnBan, btnUnban, btnVerify, btnUnverify);
    }
    // Converts the numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
