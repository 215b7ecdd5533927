/*
 * Dispatches a view click to one of many unrelated UI actions. The integer kind fixed at
 * construction picks the action, and the single target object is the thing it acts on, so target's
 * type depends on kind. Each case casts target to the class it needs and then does one thing:
 * start an activity, navigate the fragment graph, toggle a call's microphone through JavaScript in
 * a WebView, cycle an audio route, start or cancel a Firebase call search, send a chat message
 * over a socket, or show a dialog. Kinds 0 to 20 have their own cases, and any other value falls
 * to the settings edit-profile navigation.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.v0;

import app.chat.listeners.CallDialogClickListener;
import app.chat.listeners.IntentResultHandler;
import app.chat.listeners.VideoCallListener;
import app.calls.CallSessionListener;
import app.calls.FriendInviteFragment;
import app.lannodor.click.DismissDialogListener;
import app.dashboard.listeners.VerifyUserClickListener;
import app.databinding.DialogOutgoingCallBinding;
import app.firebase.FirebaseRefs;
import app.home.listeners.InputDialogClickListener;
import app.prefs.PreferenceStore;
import app.ui.click2.DialogClickHandler;
import app.videocall.CallSearchListener;

import com.google.firebase.database.DatabaseReference;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.DashboardBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.prelogin.SignUpActivity;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallSearch;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallSearch;
import com.galbevia.lannodor_.ui.chat.ChatGroupFragment;
import com.galbevia.lannodor_.ui.dashboard.DashboardAdapter;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.dashboard.SheetDataListener;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;
import com.galbevia.lannodor_.ui.home.HomeFragment;
import com.galbevia.lannodor_.ui.settings.SettingsFragment;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import e.u_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves the single pairing of kind and target chosen by its creator. A mismatched
 * pair fails only at click time, with a ClassCastException from the branch's cast.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values outside 0 to 20 reach the default branch.
     */
    private final int kind;
    /**
     * Receiver of the action; its runtime class must match the cast in the branch that kind
     * selects, for example a DashboardBean for kind 12 or a Dialog for kind 18.
     */
    private final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LoginActivity loginActivity = (LoginActivity) target;
                int state = LoginActivity.DEFAULT_STATE;
                // Sign-up is started before finishAffinity closes this activity and those below it
                // in the task, so the login screen is not left beneath sign-up.
                loginActivity.startActivity(new Intent(loginActivity, SignUpActivity.class));
                loginActivity.finishAffinity();
                return;
            }
            case 1: {
                AudioCallFragment audioCallFragment = (AudioCallFragment) target;
                // The flag is flipped first so the script and the button icon both reflect the new
                // state; with micOn false before the click, the page receives toggleAudio("true")
                // and the icon switches to mic on.
                audioCallFragment.micOn = !audioCallFragment.micOn;
                String script = "javascript:toggleAudio(\"" + audioCallFragment.micOn + "\")";
                // View.post queues the script work on the WebView's UI thread instead of running
                // it inline.
                audioCallFragment.webView.post(new u_2(audioCallFragment, 6, script));
                if (audioCallFragment.micOn) {
                    audioCallFragment.binding.micButton.setImageResource(R.drawable.ic_mic_on);
                    return;
                } else {
                    audioCallFragment.binding.micButton.setImageResource(R.drawable.ic_mic_off);
                    return;
                }
            }
            case 2: {
                FriendInviteFragment friendInviteFragment = (FriendInviteFragment) target;
                // The call fragment is reached through the invite fragment's listener, which must
                // be a CallSessionListener for this cast to hold.
                CallSessionListener callSessionListener = (CallSessionListener) friendInviteFragment.callListener;
                AudioCallFragment callFragment = callSessionListener.fragment;
                // Without a WebView nothing is reloaded, but the invite sheet is still dismissed
                // below.
                if (callFragment.webView != null) {
                    callFragment.binding.loadingView.setVisibility(View.VISIBLE);
                    PreferenceStore instance = PreferenceStore.getInstance(callFragment.requireContext());
                    // The audio call base URL comes from the SettingsBean stored under the key
                    // app_data.
                    SettingsBean settingsBean = PreferenceStore.loadObject(SettingsBean.class, "app_data");
                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append(settingsBean.getAudioCallUrl());
                    urlBuilder.append(callSessionListener.userId);
                    // For audio call URL "base/" and user id "u1", the result is
                    // "base/u1?userName=" followed by the username. The username is
                    // URL-encoded.
                    callFragment.webView.loadUrl(urlBuilder.toString() + "?userName" + "=" + Uri.encode(callFragment.selfUser.getUsername()));
                }
                friendInviteFragment.dismiss();
                return;
            }
            case 3: {
                RandomAudioCallFragment randomAudioCallFragment = (RandomAudioCallFragment) target;
                // Same flip-then-apply order as kind 1: the new value drives the script, the
                // WebView call and the mic icon.
                randomAudioCallFragment.active = !randomAudioCallFragment.active;
                String script = "javascript:toggleAudio(\"" + randomAudioCallFragment.active + "\")";
                randomAudioCallFragment.webView.post(new v0(randomAudioCallFragment, 4, script));
                if (randomAudioCallFragment.active) {
                    randomAudioCallFragment.binding.micButton.setImageResource(R.drawable.ic_mic_on);
                    return;
                } else {
                    randomAudioCallFragment.binding.micButton.setImageResource(R.drawable.ic_mic_off);
                    return;
                }
            }
            case 4: {
                RandomAudioCallSearch randomAudioCallSearch = (RandomAudioCallSearch) target;
                // Only an active search has a request to send and a listener to detach; the reset
                // to the idle layout below runs either way.
                if (randomAudioCallSearch.isSearching) {
                    DatabaseReference reference = FirebaseRefs.getReference("Audio Call Final");
                    new signaling.CallRequestSender(reference).send(randomAudioCallSearch.auth.getUid());
                    if (randomAudioCallSearch.searchCallback != null) {
                        // Detaches the search listener from this user's entry under
                        // callsReference, so later changes there stop reaching the search.
                        randomAudioCallSearch.callsReference.child(randomAudioCallSearch.currentUid).removeEventListener(randomAudioCallSearch.searchCallback);
                    }
                }
                randomAudioCallSearch.binding.searchProgress.setVisibility(View.GONE);
                randomAudioCallSearch.binding.searchingText.setVisibility(View.GONE);
                randomAudioCallSearch.binding.startButton.setVisibility(View.VISIBLE);
                randomAudioCallSearch.binding.cancelButton.setVisibility(View.GONE);
                // Disables backCallback once the screen is idle; kind 10 enables the video
                // search's own callback when a search starts.
                randomAudioCallSearch.backCallback.setEnabled(false);
                return;
            }
            case 5: {
                AudioCallActivity audioCallActivity = (AudioCallActivity) target;
                int state = AudioCallActivity.DEFAULT_STATE;
                Bundle bundle = new Bundle();
                // The chat screen receives the selected friend as a parcelable under the key
                // friendsBean.
                bundle.putParcelable("friendsBean", audioCallActivity.selectedFriend);
                Intent intent = new Intent(audioCallActivity, CallChatActivity.class);
                intent.putExtras(bundle);
                audioCallActivity.startActivity(intent);
                return;
            }
            case 6: {
                AudioCallMeetingActivity audioCallMeetingActivity = (AudioCallMeetingActivity) target;
                int flag = AudioCallMeetingActivity.ZERO_FLAG;
                Bundle bundle = new Bundle();
                bundle.putParcelable("friendsBean", audioCallMeetingActivity.friend);
                Intent intent = new Intent(audioCallMeetingActivity, CallChatActivity.class);
                intent.putExtras(bundle);
                // Unlike kind 5, this path also adds the string extra fromCall set to "true",
                // marking the chat as opened from a call.
                intent.putExtra("fromCall", "true");
                audioCallMeetingActivity.startActivity(intent);
                return;
            }
            case 7: {
                IncomingVideoActivity videoActivity = (IncomingVideoActivity) target;
                int audioRoute = videoActivity.audioRoute;

                // Cycles the audio route 1 -> 2 -> 3 -> 1
                if (audioRoute != 1) {
                    if (audioRoute != 2) {
                        if (audioRoute == 3) {
                            videoActivity.setAudioRoute(1);
                            return;
                        }
                        // Any route value other than 1, 2 or 3 leaves the route unchanged.
                        return;
                    }
                    videoActivity.setAudioRoute(3);
                    return;
                }

                videoActivity.setAudioRoute(2);
                return;
            }
            case 8:
                // Delegates to the static enterPipMode, with the target as its activity.
                InviteAudioCallActivity.enterPipMode((InviteAudioCallActivity) target);
                return;
            case 9: {
                VideoCallFragment videoCallFragment = (VideoCallFragment) target;
                int audioRoute = videoCallFragment.audioRoute;

                // Cycles the audio route 1 -> 2 -> 3 -> 1
                if (audioRoute != 1) {
                    if (audioRoute != 2) {
                        if (audioRoute == 3) {
                            videoCallFragment.setAudioRoute(1);
                            return;
                        }
                        // Any route value other than 1, 2 or 3 leaves the route unchanged.
                        return;
                    }
                    videoCallFragment.setAudioRoute(3);
                    return;
                }

                videoCallFragment.setAudioRoute(2);
                return;
            }
            case 10: {
                VideoCallSearch videoCallSearch = (VideoCallSearch) target;
                ((ProgressBar) videoCallSearch.binding.progressBar).setVisibility(View.VISIBLE);
                // The screen switches to its searching layout before the query is issued, so a
                // slow query still shows progress and the cancel button.
                videoCallSearch.binding.searchingText.setVisibility(View.VISIBLE);
                videoCallSearch.binding.startButton.setVisibility(View.GONE);
                videoCallSearch.binding.cancelButton.setVisibility(View.VISIBLE);
                videoCallSearch.backCallback.setEnabled(true);
                // Reads Video Call Final once for entries whose status child equals 0 and keeps
                // only the first match; CallSearchListener receives that one snapshot, which may
                // be empty.
                videoCallSearch.database.getReference().child("Video Call Final").orderByChild("status").equalTo(0.0).limitToFirst(1).addListenerForSingleValueEvent(new CallSearchListener(videoCallSearch));
                return;
            }
            case 11: {
                ChatGroupFragment chatGroupFragment = (ChatGroupFragment) target;
                // Whitespace-only input sends nothing, and the sent text is trimmed, so "  hi "
                // goes out as "hi".
                if (((EditText) chatGroupFragment.binding.messageInput).getText().toString().trim().length() > 0) {
                    JSONObject messageJson = new JSONObject();
                    try {
                        messageJson.put("message", ((EditText) chatGroupFragment.binding.messageInput).getText().toString().trim());
                        messageJson.put("username", chatGroupFragment.selfUser.getUsername());
                    } catch (JSONException e) {
                        // A JSON failure is only logged; the message is still emitted with
                        // whatever fields were put before it.
                        e.printStackTrace();
                    }
                    // The input is cleared only after emit, so the message carries the text as it
                    // was at click time.
                    chatGroupFragment.socket.emit("new-message", messageJson);
                    ((EditText) chatGroupFragment.binding.messageInput).setText("");
                    return;
                }
                return;
            }
            case 12: {
                DashboardBean dashboardBean = (DashboardBean) target;

                // The dashboard fragment comes from a static field on DashboardAdapter, which must
                // hold a DashboardFragment before any item is clicked.
                DashboardFragment dashboardFragment = (DashboardFragment) DashboardAdapter.itemClickListener;

                String fragmentName = dashboardBean.getFragment();

                // Switching on a null string throws NullPointerException, so every bean needs a
                // fragment name; unknown names reach default and do nothing.
                switch (fragmentName) {
                    case "HOME":
                        Navigation.findNavController(dashboardFragment.binding.root).navigate(R.id.navigation_home, null, null);
                        return;
                    case "FEEDS":
                        Navigation.findNavController(dashboardFragment.binding.root).navigate(R.id.navigation_feeds, null, null);
                        return;
                    case "WEB": {
                        String webUrl;
                        if (dashboardBean.isName()) {
                            // The username is appended as a raw query parameter, so web URL "base"
                            // and username "u1" give "base?userName=u1".
                            webUrl = dashboardBean.getWebUrl() + "?userName" + "=" + dashboardFragment.selfUser.getUsername();
                        } else {
                            webUrl = dashboardBean.getWebUrl();
                        }
                        NavController navController = dashboardFragment.navController;
                        NavDestination destination = navController.getCurrentDestination();
                        // A graph with no current destination throws here instead of navigating.
                        Objects.requireNonNull(destination);
                        // navigate runs only when the current destination defines this action, so
                        // a click while the graph sits elsewhere is ignored instead of failing in
                        // navigate.
                        if (destination.getAction(R.id.action_navigation_dashboard_to_webViewFragment) != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", webUrl);
                            navController.navigate(R.id.action_navigation_dashboard_to_webViewFragment, bundle, null);
                        }
                        return;
                    }
                    case "SETTINGS":
                        Navigation.findNavController(dashboardFragment.binding.root).navigate(R.id.navigation_settings, null, null);
                        return;
                    case "GROUP_CHAT": {
                        NavController navController = dashboardFragment.navController;
                        Bundle bundle = new Bundle();
                        NavDestination destination = navController.getCurrentDestination();
                        Objects.requireNonNull(destination);
                        // Same guard as the WEB case; an empty bundle is passed because the group
                        // chat screen needs no arguments here.
                        if (destination.getAction(R.id.action_navigation_dashboard_to_chatGroupFragment) != null) {
                            navController.navigate(R.id.action_navigation_dashboard_to_chatGroupFragment, bundle, null);
                        }
                        return;
                    }
                    case "GROUP_CALL": {
                        NavController navController = dashboardFragment.navController;
                        Bundle bundle = new Bundle();
                        NavDestination destination = navController.getCurrentDestination();
                        Objects.requireNonNull(destination);
                        // Same guard as the WEB case, for the room screen.
                        if (destination.getAction(R.id.action_navigation_dashboard_to_roomFragment) != null) {
                            navController.navigate(R.id.action_navigation_dashboard_to_roomFragment, bundle, null);
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
            case 13: {
                NavController navController = ((DashboardFragment) target).navController;
                Bundle bundle = new Bundle();
                NavDestination destination = navController.getCurrentDestination();
                Objects.requireNonNull(destination);
                // Navigates to the random audio search only when the dashboard is the current
                // destination with that action.
                if (destination.getAction(R.id.action_navigation_dashboard_to_randomAudioCallSearch) != null) {
                    navController.navigate(R.id.action_navigation_dashboard_to_randomAudioCallSearch, bundle, null);
                }
                return;
            }
            case 14: {
                SheetDataListener sheetDataListener = (SheetDataListener) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(sheetDataListener.sheet.requireContext());
                builder.setTitle("Attention !");
                // The dialog cannot be dismissed by back or an outside tap, so the user must pick
                // Verify or Cancel.
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to Verify this User ?");
                // Verify hands the sheet listener to VerifyUserClickListener with kind 1.
                builder.setPositiveButton("Verify", new VerifyUserClickListener(sheetDataListener, 1)).setNegativeButton("Cancel", new DialogDismissListener2(7));
                builder.create().show();
                return;
            }
            case 15: {
                FeedsFragment.FriendSheet friendSheet = (FeedsFragment.FriendSheet) target;
                int state = FeedsFragment.FriendSheet.INITIAL_STATE;
                // The confirmation prompt is built from the friend's name, for example "Unfriend "
                // followed by the name.
                friendSheet.showConfirmation("Unfriend " + friendSheet.friend.getName());
                return;
            }
            case 16: {
                CallChatActivity callChatActivity = (CallChatActivity) target;
                int flag = CallChatActivity.DEFAULT_FLAG;
                com.github.drjacky.imagepicker.ImagePicker.Builder picker = new com.github.drjacky.imagepicker.ImagePicker.Builder(callChatActivity);
                picker.crop();
                picker.cropOval();
                picker.provider(com.github.drjacky.imagepicker.constant.ImageProvider.BOTH);
                // Crop, oval crop and both image providers are configured before the source dialog
                // opens; the picked result goes to IntentResultHandler bound to this activity.
                picker.createIntentFromDialog(new IntentResultHandler(callChatActivity));
                return;
            }
            case 17: {
                PrivateChatActivity privateChatActivity = (PrivateChatActivity) target;
                int value = PrivateChatActivity.DEFAULT_VALUE;
                // One flag starting at false is shared by the room listener, the call button
                // handler and the cancel handler, so all three see the same state for this dialog.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                // chatRoomRef is pointed at this room under Friend Video before any listener that
                // works through the activity is built.
                privateChatActivity.chatRoomRef = FirebaseRefs.getReference("Friend Video").child(privateChatActivity.roomId);
                DialogOutgoingCallBinding dialogBinding = DialogOutgoingCallBinding.inflate(LayoutInflater.from(privateChatActivity));
                Dialog dialog = new Dialog(privateChatActivity);
                dialog.setContentView(dialogBinding.getRoot());
                Window window = dialog.getWindow();
                window.setGravity(17);
                window.setLayout(-1, -2);
                // A transparent window background lets the dialog layout's own shape show instead
                // of the default frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                com.bumptech.glide.Glide.with(privateChatActivity).load(privateChatActivity.friend.getProfile()).into(dialogBinding.ivUserProfile);
                String name = privateChatActivity.friend.getName();
                dialogBinding.tvUserName.setText(name);
                Button button = dialogBinding.btnCall;
                button.setText("Video Call");
                dialog.show();
                // roomListener is only stored on the activity here; this branch does not attach it
                // to any reference.
                privateChatActivity.roomListener = new VideoCallListener(privateChatActivity, atomicBoolean, dialogBinding, dialog);
                button.setOnClickListener(new DialogClickHandler(privateChatActivity, atomicBoolean, dialogBinding, 1));
                CallDialogClickListener callDialogClickListener = new CallDialogClickListener(privateChatActivity, atomicBoolean, dialog, 0);
                dialogBinding.btnCancel.setOnClickListener(callDialogClickListener);
                return;
            }
            case 18: {
                // Here target is the dialog itself rather than an owner of one.
                Dialog dialog = (Dialog) target;
                int value = PrivateChatActivity.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            }
            case 19: {
                PrivateChatFragment privateChatFragment = (PrivateChatFragment) target;
                int value = PrivateChatFragment.DEFAULT_VALUE;
                FeedsFragment.FriendSheet friendSheet = new FeedsFragment.FriendSheet();
                friendSheet.friend = privateChatFragment.friend;
                // The sheet is shown through the child fragment manager, so it belongs to this
                // chat fragment's lifecycle.
                friendSheet.show(privateChatFragment.getChildFragmentManager(), friendSheet.getTag());
                return;
            }
            case 20: {
                HomeFragment.InviteUserInfoSheet inviteUserInfoSheet = (HomeFragment.InviteUserInfoSheet) target;
                // Without a loaded user there is nothing to report, so the click is ignored.
                if (inviteUserInfoSheet.user != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(inviteUserInfoSheet.requireContext());
                    EditText reportInput = new EditText(inviteUserInfoSheet.requireContext());
                    reportInput.setHint("Enter report message");
                    // Yes hands the sheet and the report input field to InputDialogClickListener;
                    // No uses DismissDialogListener with kind 7.
                    builder.setTitle("Report this user").setMessage("Are you sure you want to proceed to report this user?").setView(reportInput).setPositiveButton("Yes", new InputDialogClickListener(inviteUserInfoSheet, reportInput)).setNegativeButton("No", new DismissDialogListener(7)).show();
                    return;
                }
                return;
            }
            default: {
                // Every kind without its own case lands here, so target must then be a
                // SettingsFragment.
                NavController navController = ((SettingsFragment) target).navController;
                Bundle bundle = new Bundle();
                NavDestination destination = navController.getCurrentDestination();
                Objects.requireNonNull(destination);
                if (destination.getAction(R.id.action_navigation_settings_to_editProfileFragment2) != null) {
                    navController.navigate(R.id.action_navigation_settings_to_editProfileFragment2, bundle, null);
                    return;
                }
                return;
            }
        }
    }
}
