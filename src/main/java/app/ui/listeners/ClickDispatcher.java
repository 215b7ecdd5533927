/*
 * Turns a click into one of many screen actions. These include confirming before leaving a call or
 * meeting, showing a bottom sheet for a call partner or room member, and following NavController
 * actions. Others cycle an audio route, toggle a WebView microphone, flip a favorite, check
 * permissions, or look up a username in Firebase. Each branch reads and writes fields of its
 * target directly, so the target's state at click time decides the result, not state captured when
 * the listener was built.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;

import app.call.handlers.ActionClickListener;
import app.call.handlers.DialogDismissListener;
import app.call.handlers.DismissClickListener;
import app.lannodor.click.DismissDialogListener;
import app.dashboard.listeners.BanUserClickListener;
import app.listeners.DialogActionClickListener;
import app.prefs.PreferenceStore;

import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;
import com.galbevia.lannodor_.ui.dashboard.SheetDataListener;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallAdapter;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;
import com.galbevia.lannodor_.ui.home.HomeFragment;
import com.galbevia.lannodor_.ui.permitions.PermissionFragment;
import com.galbevia.lannodor_.ui.settings.SettingsFragment;
import com.galbevia.lannodor_.ui.web.WebViewFragment;
import com.galbevia.lannodor_.ui.web.UserExistsListener;

/**
 * One listener class serves many views. clickType picks the branch, and target must have the type
 * that branch casts to, or a ClassCastException follows. Any clickType outside 2–18 lands in the
 * WebViewFragment default.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Fixed at construction. Together with target, it decides the whole behavior, so each view and
     * action pair needs its own instance.
     */
    public final int clickType;
    public final Object target;

    public ClickDispatcher(int clickType, Object target) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.clickType) {
            case 2 -> {
                LoginActivity activity = (LoginActivity) target;
                int requestCode = LoginActivity.requestCode;
                LoginActivity.ForgotPasswordFragment dialog;
                // A fresh dialog is built on every click; its getTag() is still null before show,
                // so it is added without a tag.
                dialog = new LoginActivity.ForgotPasswordFragment();
                dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
            }
            case 3 -> {
                AudioCallFragment fragment = (AudioCallFragment) target;
                // The dialog only appears while the call is active; otherwise the click does
                // nothing. The new dialog replaces whatever callDialog the fragment held before.
                if (fragment.isCallActive) {
                    AlertDialog.Builder builder = (new AlertDialog.Builder(fragment.requireContext()));
                    // Yes passes the fragment to DialogActionClickListener with code 1, and No
                    // goes to DismissDialogListener with code 1.
                    builder.setMessage("Are you sure you want to disconnect the call?").setPositiveButton("Yes", new DialogActionClickListener(1, fragment)).setNegativeButton("No", new DismissDialogListener(1));
                    fragment.callDialog = builder.create();
                    if (fragment.callDialog != null && !fragment.callDialog.isShowing()) {
                        fragment.callDialog.show();
                    }
                }
            }
            case 4 -> {
                RandomAudioCallFragment fragment = (RandomAudioCallFragment) target;
                int state = RandomAudioCallFragment.DEFAULT_STATE;
                // The partner's fields on the call fragment become a FriendsBean, which is shown
                // in a FriendSheet added to the fragment's child fragment manager, so the sheet is
                // tied to that fragment.
                FriendsBean bean = (new FriendsBean(fragment.partnerUid, fragment.profileImage, fragment.displayName));
                FeedsFragment.FriendSheet sheet = (new FeedsFragment.FriendSheet());
                sheet.friend = bean;
                sheet.show(fragment.getChildFragmentManager(), sheet.getTag());
            }
            case 5 -> {
                AudioCallMeetingActivity activity = (AudioCallMeetingActivity) target;
                // Leaving the meeting is only offered once pageLoaded is true; before that, clicks
                // are ignored.
                if (activity.pageLoaded) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Are you sure you want to leave this meeting?").setPositiveButton("Yes", (new ActionClickListener(0, activity))).setNegativeButton("No", (new DismissClickListener(0)));
                    activity.deviceDialog = builder.create();
                    if (activity.deviceDialog != null && !activity.deviceDialog.isShowing()) {
                        activity.deviceDialog.show();
                    }
                }
            }
            case 6 -> {
                IncomingAudioCallFragment fragment = (IncomingAudioCallFragment) target;
                // Same confirmation pattern as case 3, but the Yes and No listeners are
                // ActionClickListener and DismissClickListener with code 1, and the dialog is kept
                // in deviceDialog.
                if (fragment.callActive) {
                    AlertDialog.Builder builder = (new AlertDialog.Builder(fragment.getContext()));
                    builder.setMessage("Are you sure you want to disconnect the call?").setPositiveButton("Yes", (new ActionClickListener(1, fragment))).setNegativeButton("No", (new DismissClickListener(1)));
                    fragment.deviceDialog = builder.create();
                    if (fragment.deviceDialog != null && !fragment.deviceDialog.isShowing()) {
                        fragment.deviceDialog.show();
                    }
                }
            }
            case 7 -> {
                IncomingVideoCallFragment fragment = (IncomingVideoCallFragment) target;
                // Cycles the route 1 → 2 → 3 → 1. Any other stored value matches no case, so the
                // route stays as it is.
                switch (fragment.audioRoute) {
                    case 1:
                        fragment.setAudioRoute(2);
                        break;
                    case 2:
                        fragment.setAudioRoute(3);
                        break;
                    case 3:
                        fragment.setAudioRoute(1);
                }

            }
            case 8 -> {
                InviteAudioCallActivity activity = (InviteAudioCallActivity) target;
                // The flag is flipped first and its new value is sent as a string, for example
                // false becomes true and the page runs toggleAudio("true"). post queues loadUrl on
                // the WebView's thread, and the icon then shows ic_mic_on for true and ic_mic_off
                // for false.
                activity.isInitialized = !activity.isInitialized;
                String data = "javascript:toggleAudio(\"" + activity.isInitialized + "\")";
                (activity.webView).post(() -> activity.webView.loadUrl(data));
                if (activity.isInitialized) {
                    (activity.binding.micButton).setImageResource(R.drawable.ic_mic_on);
                } else {
                    (activity.binding.micButton).setImageResource(R.drawable.ic_mic_off);
                }

            }
            case 9 -> {
                VideoCallFragment fragment = (VideoCallFragment) target;
                // Same sheet flow as case 4, built from the video call fragment's remote user
                // fields.
                FriendsBean bean = (new FriendsBean(fragment.remoteUserId, fragment.peerDisplayName, fragment.peerUsername));
                FeedsFragment.FriendSheet sheet = (new FeedsFragment.FriendSheet());
                sheet.friend = bean;
                sheet.show(fragment.getChildFragmentManager(), sheet.getTag());
            }
            case 10 -> {
                SheetDataListener listener = (SheetDataListener) target;
                // setCancelable(false) means only Ban or Cancel can close the dialog. Ban passes
                // the listener to BanUserClickListener with code 1.
                AlertDialog.Builder builder = (new AlertDialog.Builder(listener.sheet.requireContext()));
                builder.setTitle("Attention !");
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to Ban this User ?");
                builder.setPositiveButton("Ban", (new BanUserClickListener(listener, 1)));
                builder.setNegativeButton("Cancel", new DialogDismissListener(3));
                builder.create().show();
            }
            case 11 -> {
                FeedsFragment fragment = (FeedsFragment) target;
                NavController navController = fragment.uiState;
                Bundle args = new Bundle();

                // NavController.navigate throws IllegalArgumentException when the current
                // destination has no such action, so navigation only happens from the feeds
                // screen. The args Bundle is always empty.
                if (navController.getCurrentDestination().getAction(R.id.action_navigation_feeds_to_oldFriendsFragment) != null) {
                    navController.navigate(R.id.action_navigation_feeds_to_oldFriendsFragment, args, null);
                }

            }
            case 12 -> {
                // The sheet itself is the target, and the fixed text is passed to its
                // showConfirmation.
                String message = "Cancel friend request";
                ((FeedsFragment.FriendSheet) target).showConfirmation(message);
            }
            case 13 -> {
                RoomCallModel model = (RoomCallModel) target;
                // The fragment comes from RoomCallAdapter's static field, not from target, so that
                // field must be set before a room item can be clicked.
                RoomCallFragment fragment = (RoomCallFragment) RoomCallAdapter.fragment;
                String uid = model.getuId();
                PreferenceStore.getInstance(fragment.requireContext());
                // Clicking the entry whose uid equals the stored admin_uid does nothing; every
                // other member opens a RoomUserSheet for that model. PreferenceStore.getInstance
                // is called first, and its return value is not used.
                if (!uid.equals(PreferenceStore.getString("admin_uid"))) {
                    RoomCallFragment.RoomUserSheet sheet = (new RoomCallFragment.RoomUserSheet());
                    sheet.user = model;
                    sheet.show(fragment.getChildFragmentManager(), sheet.getTag());
                }
            }
            case 14 -> {
                ((PopupMenu) target).show();
            }
            case 15 -> {
                HomeFragment fragment = (HomeFragment) target;
                NavController navController = fragment.navController;
                Bundle args = new Bundle();

                // Same guarded navigation as case 11, here from home to the video call search
                // screen.
                if (navController.getCurrentDestination().getAction(R.id.action_navigation_home_to_videoCallSearch) != null) {
                    navController.navigate(R.id.action_navigation_home_to_videoCallSearch, args, null);
                }

            }
            case 16 -> {
                HomeFragment.InviteUserInfoSheet sheet = (HomeFragment.InviteUserInfoSheet) target;
                // isFavorite at click time picks the branch. Saving true tints the heart button
                // with the heart color, and saving false tints it back to the theme's secondary
                // color.
                if (!sheet.isFavorite) {
                    sheet.saveFavorite(true, sheet.user);
                    (sheet.binding.heartButton).setBackgroundTintList(ColorStateList.valueOf((sheet.requireContext()).getResources().getColor(R.color.heart)));
                } else {
                    sheet.saveFavorite(false, sheet.user);
                    (sheet.binding.heartButton).setBackgroundTintList(ColorStateList.valueOf((sheet.requireContext()).getResources().getColor(R.color.md_theme_light_secondary)));
                }

            }
            case 17 -> {
                PermissionFragment fragment = (PermissionFragment) target;
                String[] permissions = PermissionFragment.permissions;
                // PermissionFragment.permissions must hold at least two entries, or the loop index
                // goes out of bounds.
                boolean allGranted = true;

                // checks the first two permissions of the list
                for (int i = 0; i < 2; ++i) {
                    String permission = permissions[i];
                    // checkSelfPermission returns 0 for PERMISSION_GRANTED. For example, if the
                    // first permission is granted and the second is not, allGranted is false and
                    // the request is launched.
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != 0) {
                        allGranted = false;
                        break;
                    }
                }

                if (allGranted) {
                    fragment.navController.popBackStack();
                } else {
                    // The request covers the whole permissions array, not just the two checked
                    // ones; when both are granted, the screen is popped instead.
                    fragment.permissionLauncher.launch(permissions);
                }
            }
            case 18 -> {
                SettingsFragment fragment = (SettingsFragment) target;
                NavController navController = fragment.navController;
                Bundle args = new Bundle();

                // Same guarded navigation, from settings to the call history screen.
                if (navController.getCurrentDestination().getAction(R.id.action_navigation_settings_to_callHistoryFragment) != null) {
                    navController.navigate(R.id.action_navigation_settings_to_callHistoryFragment, args, null);
                }

            }
            default -> {
                WebViewFragment fragment = (WebViewFragment) target;
                // The input is trimmed and lowercased before use, so "  Alice " is queried as the
                // key "alice" under Usernames. If it is empty after trimming, an error is shown
                // and no query is made.
                if (!((EditText) fragment.binding.usernameInput).getText().toString().trim().toLowerCase().equals("")) {
                    String username;
                    username = ((EditText) fragment.binding.usernameInput).getText().toString().trim().toLowerCase();
                    // The read is asynchronous: UserExistsListener receives the result later with
                    // the fragment and the normalized username. The field is cleared at once,
                    // before that result arrives.
                    FirebaseDatabase.getInstance().getReference().child("Usernames").child(username).addListenerForSingleValueEvent(new UserExistsListener(fragment, username));
                    ((EditText) fragment.binding.usernameInput).setText("");
                } else {
                    ((EditText) fragment.binding.usernameInput).setError("username required");
                }

            }
        }

    }
}
