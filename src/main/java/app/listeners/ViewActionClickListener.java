/*
 * Handles friend-request clicks and room-report clicks, picked by an int code and applied to a
 * target and an extra value handed in at construction. The friend branches build two FriendsBean
 * entries and write one to the target's own friend reference and one to the other user's. Each
 * write gets its own success listener. The report branch shows a dialog with a text field and
 * hands the field to the Yes listener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import app.room.RoomPasswordClickListener;
import app.room.listeners.RoomSuccessHandler;

import app.callbacks2.DialogDismissListener2;

import app.calls.FriendInviteFragment;
import app.calls.FriendRequestNotifier;
import app.calls.InviteSuccessListener;

import app.dashboard.listeners.FriendRequestSuccessListener;
import app.dashboard.listeners.RoutedSuccessListener;

import app.databinding.RoomInfoBinding;

import app.prefs.PreferenceStore;

import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.group.RoomAdapter;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

/**
 * View.OnClickListener shared by several dialogs and cards. The `kind` field selects which
 * handler runs; `target` carries the object the handler acts on and `extra` the value it needs.
 *
 *   1 - sends a friend request from FriendInviteFragment
 *   2 - accepts a friend request from the dashboard sheet
 *   3 - asks for a message to report a room
 *   default - sends a friend request from the room call sheet
 */
public final class ViewActionClickListener implements View.OnClickListener {

  public final int kind;
  public final Object target;
  public final Object extra;

  /**
   * Arguments come in the order target, kind, extra. Any kind other than 1 to 3 takes the
   * room-sheet branch, and both objects are cast only on click.
   */
  public ViewActionClickListener(Object target, int kind, Object extra) {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 1: {
        FriendInviteFragment fragment = (FriendInviteFragment) target;
        SelfUserBean selfUser = (SelfUserBean) extra;

        // A new request writes REQUESTED into my list for the friend and RECEIVE into their list
        // for me, matching the other request-sending branches.
        FriendsBean receiver =
            new FriendsBean(
                fragment.friend.getuId(),
                fragment.friend.getName(),
                "REQUESTED",
                fragment.friend.getProfile());

        FriendsBean sender =
            new FriendsBean(
                selfUser.getuId(),
                selfUser.getUsername(),
                "RECEIVE",
                selfUser.getProfile());

        // The notifier runs only after the write to the other user's list succeeds. The write to
        // my own list proceeds independently and is not rolled back on failure.
        fragment
            .theirFriendRef
            .setValue(sender)
            .addOnSuccessListener(new FriendRequestNotifier(fragment, selfUser, 0));
        fragment.myFriendRef.setValue(receiver).addOnSuccessListener(new InviteSuccessListener(0));
        break;
      }

      case 2: {
        DashboardFragment.UserInfoBottomSheet sheet =
            (DashboardFragment.UserInfoBottomSheet) target;
        SelfUserBean selfUser = (SelfUserBean) extra;

        // Accepting a request writes FRIENDS on both sides at once, replacing whatever status each
        // entry held before.
        FriendsBean receiver =
            new FriendsBean(
                sheet.uid, sheet.displayName, "FRIENDS", sheet.userStatus);

        FriendsBean sender =
            new FriendsBean(
                selfUser.getuId(), selfUser.getUsername(), "FRIENDS", selfUser.getProfile());

        sheet
            .theirFriendRef
            .setValue(sender)
            .addOnSuccessListener(new FriendRequestSuccessListener(sheet, selfUser, 0));
        sheet
            .myFriendRef
            .setValue(receiver)
            .addOnSuccessListener(new RoutedSuccessListener(0));
        break;
      }

      case 3: {
        RoomAdapter.RoomViewHolder viewHolder = (RoomAdapter.RoomViewHolder) target;
        Room_Model roomModel = (Room_Model) extra;

        RoomInfoBinding binding = viewHolder.binding;
        View layout = binding.contentLayout;
        // The current user is loaded from preferences under the key user_self_data and passed to
        // the Yes listener together with the room model.
        PreferenceStore preferences = PreferenceStore.getInstance(layout.getContext());

        SelfUserBean selfUser =
            preferences.loadObject(SelfUserBean.class, "user_self_data");

        AlertDialog.Builder builder = new AlertDialog.Builder(binding.contentLayout.getContext());
        // The EditText itself is handed to the Yes listener, so the report text is read when Yes
        // is clicked, not when the dialog is built.
        EditText reportInput = new EditText(binding.contentLayout.getContext());
        reportInput.setHint("Enter report message");
        builder.setTitle("Report this room")
            .setMessage("Are you sure you want to proceed to report this Room?")
            .setView(reportInput)
            .setPositiveButton("Yes", new RoomPasswordClickListener(viewHolder, selfUser, roomModel, reportInput))
            .setNegativeButton("No", new DialogDismissListener2(8))
            .show();
        break;
      }

      // Every kind other than 1 to 3 lands here. Being the last case, it needs no break.
      default: {
        // The target must be a RoomUserSheet. The friend's name comes from getUserName on the
        // sheet's user, while the current user's name comes from getUsername.
        RoomCallFragment.RoomUserSheet sheet = (RoomCallFragment.RoomUserSheet) target;
        SelfUserBean selfUser = (SelfUserBean) extra;

        FriendsBean receiver =
            new FriendsBean(
                sheet.user.getuId(),
                sheet.user.getUserName(),
                "REQUESTED",
                sheet.user.getProfile());

        FriendsBean sender =
            new FriendsBean(
                selfUser.getuId(),
                selfUser.getUsername(),
                "RECEIVE",
                selfUser.getProfile());

        // Same two independent writes as kind 1. Only the success listeners differ:
        // RoomSuccessHandler with code 2 on the other user's entry and RoutedSuccessListener with
        // code 5 on mine.
        sheet
            .theirFriendRef
            .setValue(sender)
            .addOnSuccessListener(new RoomSuccessHandler(sheet, selfUser, 2));
        sheet.myFriendRef.setValue(receiver).addOnSuccessListener(new RoutedSuccessListener(5));
      }
    }
  }
}
