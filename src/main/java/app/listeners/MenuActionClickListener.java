/*
 * Runs one of several click actions, picked by an int code and applied to a target object and a
 * payload handed in at construction. Each branch casts both objects to the types it expects, then
 * starts an activity, shows a dialog or sheet, or writes to the Realtime Database. The friend
 * branch writes paired entries under the target's own and the other user's friend references. The
 * microphone branch writes under the room's user list. Nothing is stored between clicks, so one
 * instance can be clicked any number of times and repeats the same action.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;

import app.room.RoomColorListener;
import app.room.RoomActionClickListener;

import app.room.listeners.ColorPickListener;

import app.call.handlers.CancelButtonListener;

import app.calls.CallArgs;
import app.calls.CallSessionListener;
import app.calls.FriendInviteFragment;
import app.calls.RequestSentListener;
import app.calls.VoidSuccessListener;

import app.databinding.DialogCreateRoomBinding;

import colorpicker.ColourPickerDialog;

import colorstyle.ColorShape;
import colorstyle.ColourScale;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.DashboardBean;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.dashboard.DashboardAdapter;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;
import com.galbevia.lannodor_.ui.group.RoomFragment;
import com.galbevia.lannodor_.ui.group.RoomAdapter;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

/**
 * View.OnClickListener shared by several menus and dialogs. The `kind` field selects which
 * handler runs; `target` carries the object the handler acts on; `payload` carries whatever
 * extra the handler needs (bean, dialog, binding, ...).
 *
 *   1 - dismisses the dialog and opens the app's Play Store page
 *   2 - opens the friend invite sheet from an audio call
 *   3..5 - only read a value of the target
 *   6 - toggles the favourite state
 *   7 - dashboard item: shares the app, opens the Play Store page or opens the item's web URL
 *   8 - sends a friend request from the feeds sheet
 *   9, 11 - open the colour picker
 *  10 - asks whether to delete the room and ban the account
 *   default - toggles a room user's microphone
 */
public final class MenuActionClickListener implements View.OnClickListener {

  public final int kind;
  public final Object target;
  public final Object payload;

  /**
   * Arguments come in the order target, kind, payload. The kind is not checked here, so any value
   * outside 1 to 11 silently takes the microphone branch.
   */
  public MenuActionClickListener(Object target, int kind, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public void onClick(View view) {
    // Casts happen only on click, so a target or payload of the wrong type for the kind throws
    // ClassCastException then, not when the listener is built.
    switch (kind) {
      case 1: {
        MainActivity mainActivity = (MainActivity) target;
        Dialog dialog1 = (Dialog) payload;
        // The dialog is dismissed before the activity is started, so it is already gone even if
        // the start below throws.
        dialog1.dismiss();

        Intent builder = new Intent(Intent.ACTION_VIEW);

        // A freshly built Intent carries no extras, so this test always passes and the Custom Tabs
        // session entry is always added, holding a null binder.
        if (!builder.hasExtra("android.support.customtabs.extra.SESSION")) {
          Bundle bundle = new Bundle();
          BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);

          builder.putExtras(bundle);
        }

        builder.putExtra(
            "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        // Adding an empty Bundle changes no extras. The instant-apps and share-state values set
        // around it stay as they are.
        builder.putExtras(new Bundle());

        builder.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        Context context = mainActivity.binding.getRoot().getContext();
        // The store link is built from the package name of the root view's context. For a package
        // name p the data becomes the details page URL ending in id=p.
        Uri uri =
            Uri.parse(
                "https://play.google.com/store/apps/details?id="
                    + mainActivity.binding.getRoot().getContext().getPackageName());
        builder.setData(uri);

        // No chooser wraps this intent, so if no installed app handles ACTION_VIEW for the URL,
        // the platform throws ActivityNotFoundException.
        ContextCompat.startActivity(context, builder, null);
        break;
      }

      case 2: {
        AudioCallFragment fragment = (AudioCallFragment) target;
        TopPikUserBean user = (TopPikUserBean) payload;

        // The current user's id is read from the audio call fragment's arguments through CallArgs.
        // It is paired with the fragment in the session listener the sheet receives.
        String uId = CallArgs.from(fragment.arguments).userId;

        FriendInviteFragment inviteFragment = new FriendInviteFragment();
        // The session listener and the friend are set on the new sheet before show(), so both are
        // in place when the sheet is created.
        inviteFragment.sessionListener = new CallSessionListener(fragment, uId);

        inviteFragment.friend = user;
        // A fragment that has not been added yet has a null tag, so the sheet is shown with a null
        // tag.
        inviteFragment.show(fragment.getChildFragmentManager(), inviteFragment.getTag());
        break;
      }

      case 3: {
        AudioCallActivity audioCallActivity = (AudioCallActivity) target;
        audioCallActivity.selectedFriend.getuId();
        break;
      }

      case 4: {
        AudioCallMeetingActivity meetingActivity = (AudioCallMeetingActivity) target;
        meetingActivity.friend.getuId();
        break;
      }

      case 5: {
        IncomingAudioCallFragment incomingAudioCallFragment =
            (IncomingAudioCallFragment) target;
        incomingAudioCallFragment.friend.getStatus();
        break;
      }

      case 6: {
        InviteAudioCallActivity audioCallActivity = (InviteAudioCallActivity) target;
        TopPikUserBean friend = (TopPikUserBean) payload;
        // The branch follows isFavorite as it stands before the click. This listener does not
        // change the flag itself; it passes the new state to saveFavorite and tints the heart
        // button to match.
        if (!audioCallActivity.isFavorite) {
          audioCallActivity.saveFavorite(true, friend);
          int color = audioCallActivity.getResources().getColor(R.color.heart);
          ColorStateList valueOf = ColorStateList.valueOf(color);
          audioCallActivity.binding.heartButton.setBackgroundTintList(valueOf);

        } else {
          audioCallActivity.saveFavorite(false, friend);
          int color = audioCallActivity.getResources().getColor(R.color.md_theme_light_secondary);
          ColorStateList valueOf = ColorStateList.valueOf(color);
          audioCallActivity.binding.heartButton.setBackgroundTintList(valueOf);
        }

        break;
      }

      case 7: {
        DashboardAdapter.DashboardViewHolder viewHolder =
            (DashboardAdapter.DashboardViewHolder) target;
        DashboardBean bean = (DashboardBean) payload;
        // The tab must be non-null. "share" and "play" are matched exactly and case-sensitively,
        // and any other value opens the bean's own web URL.
        if (bean.getTab().equals("share")) {
          Intent mainIntent = new Intent(Intent.ACTION_SEND);
          mainIntent.setType("text/plain");

          String shareText =
              "Hey , i am using open talk App to learn ENGLISH, Open Talk provide Free Voice Call's , Video Call's , Group Chat , Group Call's and much more"
                  + " Click the link to Download app \n https://play.google.com/store/apps/details?id="
                  + viewHolder.binding.root.getContext().getPackageName();

          String s = "Download Open Talk";
          mainIntent.putExtra(Intent.EXTRA_SUBJECT, s);
          mainIntent.putExtra(Intent.EXTRA_TEXT, shareText);

          Context context = viewHolder.binding.root.getContext();
          String label = "Share using";
          // The share intent is wrapped in a chooser, so the user picks the target app on every
          // share.
          Intent chooser = Intent.createChooser(mainIntent, label);
          context.startActivity(chooser);

        } else if (bean.getTab().equals("play")) {
          Intent builder = new Intent(Intent.ACTION_VIEW);
          if (!builder.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
            builder.putExtras(bundle);
          }
          builder.putExtra(
              "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
          builder.putExtras(new Bundle());
          builder.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

          Context context = viewHolder.binding.root.getContext();
          Uri uri =
              Uri.parse(
                  "https://play.google.com/store/apps/details?id="
                      + viewHolder.binding.root.getContext().getPackageName());
          builder.setData(uri);
          ContextCompat.startActivity(context, builder, null);

        } else {
          Intent builder = new Intent(Intent.ACTION_VIEW);
          if (!builder.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);

            builder.putExtras(bundle);
          }
          builder.putExtra(
              "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
          builder.putExtras(new Bundle());
          builder.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

          Context context = viewHolder.binding.root.getContext();
          // The item's web URL becomes the intent data unchanged. Only the data differs from the
          // store-page branch above.
          builder.setData(Uri.parse(bean.getWebUrl()));
          ContextCompat.startActivity(context, builder, null);
        }

        break;
      }

      case 8: {
        FeedsFragment.FriendSheet sheet = (FeedsFragment.FriendSheet) target;
        SelfUserBean selfUser = (SelfUserBean) payload;

        FriendsBean receiver =
            new FriendsBean(
                sheet.friend.getuId(),
                sheet.friend.getName(),
                "REQUESTED",
                sheet.friend.getProfile());

        FriendsBean sender =
            new FriendsBean(
                selfUser.getuId(),
                selfUser.getUsername(),
                "RECEIVE",
                selfUser.getProfile());

        // The two writes are independent and unordered. Each has only a success listener, so if
        // one write fails the other still stands and nothing undoes it.
        sheet
            .theirFriendRef
            .setValue(sender)
            .addOnSuccessListener(new RequestSentListener(sheet, selfUser, 2));
        sheet.myFriendRef.setValue(receiver).addOnSuccessListener(new VoidSuccessListener(2));
        break;
      }

      case 9: {
        RoomFragment roomFragment = (RoomFragment) target;
        DialogCreateRoomBinding createRoomBinding = (DialogCreateRoomBinding) payload;

        // This picker setup matches kind 11 except for the listener. Here RoomColorListener gets
        // the picked colour together with the room fragment and the create-room binding.
        ColourPickerDialog.ColourPickerBuilder builder =
            new ColourPickerDialog.ColourPickerBuilder(roomFragment.requireActivity());
        builder.title = "Select colour";
        builder.shape = ColorShape.SQAURE;
        builder.scale = ColourScale._300;
        builder.listener = new RoomColorListener(roomFragment, createRoomBinding);
        builder.show();
        break;
      }

      case 10: {
        RoomAdapter.RoomViewHolder viewHolder = (RoomAdapter.RoomViewHolder) target;
        Room_Model model = (Room_Model) payload;

        AlertDialog.Builder builder =
            new AlertDialog.Builder(viewHolder.itemView.getContext());

        String s = "Attention !";
        builder.setTitle(s);
        // Making the dialog non-cancelable keeps back presses and outside taps from closing it, so
        // it closes only through Ban or Cancel.
        builder.setCancelable(false);

        String message = "Are you sure you want to Delete this Room and ban this account?";
        builder.setMessage(message);
        String s1 = "Ban";
        builder
            .setPositiveButton(
                s1,
                new RoomActionClickListener(viewHolder, model, 0))
            .setNegativeButton(
                "Cancel",
                new CancelButtonListener(5));
        builder.create().show();
        break;
      }

      case 11: {
        RoomCallFragment roomCallFragment = (RoomCallFragment) target;
        DialogCreateRoomBinding createRoomBinding = (DialogCreateRoomBinding) payload;

        ColourPickerDialog.ColourPickerBuilder builder =
            new ColourPickerDialog.ColourPickerBuilder(roomCallFragment.requireActivity());
        builder.title = "Select colour";
        builder.shape = ColorShape.SQAURE;
        builder.scale = ColourScale._300;
        builder.listener = new ColorPickListener(roomCallFragment, createRoomBinding);
        builder.show();
        break;
      }

      default: {
        // Every kind above 11 or below 1 lands here. target must be a RoomCallModel and payload a
        // room id String.
        RoomCallModel model = (RoomCallModel) target;
        String roomId = (String) payload;

        // The microphone flag is toggled by writing the opposite of the local model's value to
        // Room User List/roomId/active users/uId/microphone. For example, a model with microphone
        // true writes false. Because the value comes from the model and not from the database, a
        // stale model writes the opposite of its own stale value.
        if (model.isMicrophone()) {
          DatabaseReference roomUsers = FirebaseDatabase.getInstance().getReference("Room User List");
          String s = "active users";
          DatabaseReference activeUsers =
              roomUsers.child(roomId).child(s);
          String uId = model.getuId();
          // The result of this write is not observed, so a failed write leaves no trace here.
          activeUsers.child(uId).child("microphone").setValue(false);
        } else {

          DatabaseReference roomUsers = FirebaseDatabase.getInstance().getReference("Room User List");
          String s = "active users";
          DatabaseReference activeUsers =
              roomUsers.child(roomId).child(s);
          String uId = model.getuId();
          activeUsers.child(uId).child("microphone").setValue(true);
        }
      }
    }
  }
}
