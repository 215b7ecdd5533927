/*
 * Is a single View.OnClickListener shared by many screens. The constructor stores an integer
 * clickType and a target object, and onClick switches on clickType, casts target to the type that
 * case expects and runs that screen's action. The actions show dialogs, flip microphone or
 * audio-route state, send chat text, look up users in Firebase and navigate. Any clickType outside
 * 1 to 18 falls to the default branch, which treats target as a SettingsFragment. If target's real
 * type does not match its case, the cast throws ClassCastException.
 */
package clicks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallSearch;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.dashboard.SheetDataListener;
import com.galbevia.lannodor_.ui.dashboard.UserLookupListener;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.group.RoomAdapter;
import com.galbevia.lannodor_.ui.group.RoomFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;
import com.galbevia.lannodor_.ui.home.HomeFragment;
import com.galbevia.lannodor_.ui.settings.SettingsFragment;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import app.databinding.DialogCreateRoomBinding;
import app.room.CreateRoomClickListener;
import app.room.PasswordConfirmListener;
import app.room.RoomEnterListener;
import app.room.RoomTimeDisplayListener;
import app.room.SecurityChipListener;
import app.callbacks.MultiActionClickListener;
import app.callbacks2.DialogCloseListener;
import app.callbacks2.DialogDismissListener2;
import app.calls.FriendInviteFragment;
import app.call.handlers.ActionClickListener;
import app.call.handlers.CallEndClickListener;
import app.call.handlers.DialogDismissListener;
import app.call.handlers.DismissClickListener;
import app.listeners.MenuActionClickListener;
import app.dashboard.listeners.VerifyUserClickListener;
import app.ui.listeners.UiListener;

import app.firebase.FirebaseRefs;

import runnables.UserRunnable;

import holders.PasswordHolder;

import selection.ChipCheckListener;

import java.util.Objects;

import signaling.CallRequestSender;

import androidx.navigation.NavController;
import androidx.viewbinding.ViewBindings;

import app.chat.listeners.DismissDialogClickListener;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; it must agree with the runtime type of target.
     */
    public final int clickType;
    /**
     * The screen, model or listener that the chosen branch casts and acts on.
     */
    public final Object target;

    public ClickHandler(int clickType, Object target) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each branch casts target itself, so one handler class serves unrelated screens and
        // models.
        switch (clickType) {
            case 1: {
                ((UiListener) target).handleClick();
                break;
            }
            case 2: {
                LoginActivity activity = (LoginActivity) target;
                // The privacy-policy URL comes from the SettingsBean stored under the "app_data"
                // key.
                final PreferenceStore preferenceStore = PreferenceStore.getInstance(activity);
                SettingsBean settingsBean = preferenceStore.loadObject(SettingsBean.class, "app_data");
                View sheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_web_view, null, false);

                // Manual view lookup; reports the first missing view id
                int missingId = R.id.btn_close;
                ImageView btnClose = (ImageView) ViewBindings.findChildViewById(sheetView, R.id.btn_close);
                if (btnClose != null) {
                    // missingId is moved forward before each lookup, so the exception below names
                    // the first view that was not found.
                    missingId = R.id.linearLayout14;
                    if (ViewBindings.findChildViewById(sheetView, R.id.linearLayout14) != null) {
                        // The root of the inflated sheet is used directly as the dialog content.
                        ConstraintLayout rootLayout = (ConstraintLayout) sheetView;
                        WebView webView2 = (WebView) ViewBindings.findChildViewById(sheetView, R.id.webView2);
                        if (webView2 != null) {
                            Dialog dialog = new Dialog(activity);

                            // A non-cancelable dialog ignores back presses and outside touches, so
                            // the close button is the way out.
                            dialog.setCancelable(false);
                            dialog.setContentView(rootLayout);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.setGravity(Gravity.CENTER);
                                // MATCH_PARENT in both directions makes the web view sheet fill
                                // the screen.
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // LOAD_NO_CACHE makes the WebView fetch the page from the network
                            // instead of serving a cached copy.
                            webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                            webView2.loadUrl(settingsBean.getPrivacyPolicyUrl());
                            dialog.show();

                            // The close listener receives the dialog so it can act on this
                            // instance.
                            btnClose.setOnClickListener(new DialogCloseListener(dialog, 0));
                            return;
                        }
                        missingId = R.id.webView2;
                    }
                }
                // Reached only when a lookup failed; for example, if btn_close is found but
                // linearLayout14 is not, missingId is linearLayout14 and its resource name ends up
                // in the message.
                String resourceName = sheetView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 3: {
                AudioCallFragment fragment = (AudioCallFragment) target;
                int i = fragment.audioRoute;
                // Cycles the audio route 1 → 2 → 3 → 1; for example, route 2 becomes 3. Any other
                // value leaves the route unchanged.
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            fragment.setAudioRoute(1);
                        }
                    } else {
                        fragment.setAudioRoute(3);
                    }
                } else {
                    fragment.setAudioRoute(2);
                }
                break;
            }
            case 4: {
                FriendInviteFragment fragment = (FriendInviteFragment) target;
                fragment.showConfirmDialog("Cancel friend request");
                break;
            }
            case 5: {
                RandomAudioCallFragment fragment = (RandomAudioCallFragment) target;
                // When no call is active the click does nothing.
                if (fragment.isCallActive) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getContext());
                    alertDialog.setMessage("Are you sure you want to disconnect the call?")
                            .setPositiveButton("Yes", new MultiActionClickListener(1, fragment))
                            .setNegativeButton("No", new DialogDismissListener2(1));
                    // The dialog is kept on the fragment so other fragment code can reach it.
                    fragment.dialog = alertDialog.create();
                    if (fragment.dialog != null && !fragment.dialog.isShowing()) {
                        fragment.dialog.show();
                    }
                }
                break;
            }
            case 6: {
                IncomingAudioCallFragment fragment = (IncomingAudioCallFragment) target;
                // Each click flips the flag, and the new value drives both the JavaScript call and
                // the mic icon.
                fragment.loadOnStart = !fragment.loadOnStart;
                // The boolean is inlined as a quoted string; after a flip to true the URL is
                // javascript:toggleAudio("true").
                String javascript = "javascript:toggleAudio(\"" + fragment.loadOnStart + "\")";
                // The JavaScript runs through a runnable posted to the web view rather than being
                // called inline.
                fragment.webView.post(new UserRunnable(fragment, 7, javascript));
                // The icon shows the state just set: ic_mic_on when the flag is now true.
                if (fragment.loadOnStart) {
                    fragment.binding.micBtn.setImageResource(R.drawable.ic_mic_on);
                } else {
                    fragment.binding.micBtn.setImageResource(R.drawable.ic_mic_off);
                }
                break;
            }
            case 7: {
                IncomingVideoActivity activity = (IncomingVideoActivity) target;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setMessage("Are you sure you want to disconnect the call?")
                        .setPositiveButton("Yes", new CallEndClickListener(0, activity))
                        .setNegativeButton("No", new DialogDismissListener(0));
                // The dialog is stored on the activity, where the activity's other code can see
                // it.
                activity.alertDialog = alertDialog.create();
                if (activity.alertDialog != null && !activity.alertDialog.isShowing()) {
                    activity.alertDialog.show();
                }
                break;
            }
            case 8: {
                IncomingVideoCallFragment fragment = (IncomingVideoCallFragment) target;
                // Same toggle pattern as case 6, but it flips isRinging and runs the script
                // through the fragment's runJavascript.
                fragment.isRinging = !fragment.isRinging;
                String js = "javascript:toggleAudio(\"" + fragment.isRinging + "\")";
                fragment.runJavascript(js);
                if (fragment.isRinging) {
                    fragment.binding.primaryButton.setImageResource(R.drawable.ic_mic_on);
                } else {
                    fragment.binding.primaryButton.setImageResource(R.drawable.ic_mic_off);
                }
                break;
            }
            case 9: {
                VideoCallFragment fragment = (VideoCallFragment) target;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getContext());
                alertDialog.setMessage("Are you sure you want to disconnect the call?")
                        .setPositiveButton("Yes", new ActionClickListener(2, fragment))
                        .setNegativeButton("No", new DismissClickListener(2));
                // The confirmation dialog is kept on the fragment, and ActionClickListener(2,
                // fragment) handles Yes.
                fragment.alertDialog = alertDialog.create();
                if (fragment.alertDialog != null && !fragment.alertDialog.isShowing()) {
                    fragment.alertDialog.show();
                }
                break;
            }
            case 10: {
                VideoCallSearch fragment = (VideoCallSearch) target;
                // Teardown of the search happens only while a search is running; the UI reset
                // below runs in either case.
                if (fragment.searching) {
                    // A CallRequestSender bound to the "Video Call Final" node is sent the current
                    // user's uid.
                    DatabaseReference mSearchDatabase = FirebaseRefs.getReference("Video Call Final");
                    new CallRequestSender(mSearchDatabase).send(fragment.auth.getUid());
                    // The listener is removed only if one was registered, from the same child path
                    // it was added to: callRef/userId.
                    if (fragment.searchState != null) {
                        fragment.callRef.child(fragment.userId).removeEventListener(fragment.searchState);
                    }
                }
                // Puts the screen back into its idle state: progress and status hidden, search
                // shown, cancel hidden.
                fragment.binding.progressBar.setVisibility(View.GONE);
                fragment.binding.tvStatus.setVisibility(View.GONE);
                fragment.binding.btnSearch.setVisibility(View.VISIBLE);
                fragment.binding.btnCancel.setVisibility(View.GONE);
                // Disabling the back callback lets the back key behave normally again once the
                // search has stopped.
                fragment.backCallback.setEnabled(false);
                break;
            }
            case 11: {
                DashboardFragment fragment = (DashboardFragment) target;
                // Input is trimmed and lowercased before use; "  Alice " becomes "alice" and is
                // looked up under Usernames/alice, while blank input only sets an error.
                if (!fragment.binding.etUsername.getText().toString().trim().toLowerCase().equals("")) {
                    String user=fragment.binding.etUsername.getText().toString().trim().toLowerCase();
                    // A single-value listener reads the node once, and UserLookupListener handles
                    // the result for this username.
                    FirebaseDatabase.getInstance().getReference().child("Usernames").child(user)
                            .addListenerForSingleValueEvent(new UserLookupListener(fragment,user));
                    // The field is cleared right after the read is started, before its result
                    // arrives.
                    fragment.binding.etUsername.setText("");
                } else {
                    fragment.binding.etUsername.setError("username required");
                }
                break;
            }
            case 12: {
                DashboardFragment.UserInfoBottomSheet fragment = (DashboardFragment.UserInfoBottomSheet) target;
                // The confirmation text includes the sheet's displayName.
                fragment.showConfirmDialog("Unfriend " + fragment.displayName);
                break;
            }
            case 13: {
                SheetDataListener fragment = (SheetDataListener) target;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.sheet.requireContext());
                alertDialog.setTitle("Attention !");
                // Non-cancelable, so the user must choose UnVerify or Cancel.
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Are you sure you want to UnVerify this User ?");
                // VerifyUserClickListener receives the data listener so it can act on the sheet's
                // user.
                alertDialog.setPositiveButton("UnVerify", new VerifyUserClickListener(fragment, 0))
                        .setNegativeButton("Cancel", new DialogDismissListener2(6));
                alertDialog.create().show();
                break;
            }
            case 14: {
                CallChatActivity activity = (CallChatActivity) target;
                // Whitespace-only input is ignored, and the field is cleared only after a send.
                if (activity.binding.etMessage.getText().toString().trim().length() > 0) {
                    // The trimmed text is emitted on the socket's "message" event.
                    activity.socket.emit("message", activity.binding.etMessage.getText().toString().trim());
                    activity.binding.etMessage.setText("");
                }
                break;
            }
            case 15: {
                RoomFragment fragment = (RoomFragment) target;
                // Firebase's .info/serverTimeOffset path holds the offset between this device's
                // clock and the server clock.
                final DatabaseReference serverTimeOffsetRef =
                        FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset");
                // pendingCount is reset each time the create-room dialog opens.
                fragment.pendingCount = 0;
                final String[] languages = {
                        "Any", "English", "Hindi", "Tamil", "Telugu", "Kannada",
                        "Bengali", "Marathi", "Gujarati", "Malayalam"
                };
                // Single-element arrays are shared with the listeners below, which write the
                // chosen values back; CreateRoomClickListener reads them when Done is pressed.
                // "GLOBAL" matches the chip checked by default.
                final String[] selectedSecurity = {"GLOBAL"}; // default room type
                // Shared with RoomTimeDisplayListener and the end-time chip listener; it starts at
                // 0.
                final long[] selectedTime = new long[1];

                // Filled in by the end-time chip listener and read when the room is created.
                final long[] endTimestamp = new long[1];

                DialogCreateRoomBinding dialogBinding =
                        DialogCreateRoomBinding.inflate(LayoutInflater.from(fragment.requireContext()));

                Dialog dialog = new Dialog(fragment.getContext());
                dialog.setContentView(dialogBinding.rootView);

                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Default security selection
                ChipGroup securityGroup = dialogBinding.cgSecurity;
                // The default chip is checked before the change listener is attached, so the
                // listener does not fire for it; selectedSecurity already holds the matching
                // "GLOBAL".
                securityGroup.check(dialogBinding.chipGlobal.getId());

                // Default end time
                ChipGroup endTimeGroup = dialogBinding.cgEndTime;
                // As with security, the one-hour chip is checked before its listener exists, so
                // ChipCheckListener does not run for this default.
                endTimeGroup.check(dialogBinding.chipOneHour.getId());

                // Spinner adapter
                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        fragment.requireContext(),
                        android.R.layout.simple_spinner_item,
                        languages);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                dialogBinding.spinnerLanguage.setAdapter(adapter);
                // Index 0 selects "Any" from the languages array.
                dialogBinding.spinnerLanguage.setSelection(0);

                // Server time listener
                serverTimeOffsetRef.addValueEventListener(new RoomTimeDisplayListener(dialogBinding, selectedTime));

                // Room colour chooser
                dialogBinding.btnRoomColour.setOnClickListener(
                        new MenuActionClickListener(fragment, 9, dialogBinding));

                // Security type listener
                securityGroup.setOnCheckedChangeListener(
                        new SecurityChipListener(fragment, selectedSecurity, dialogBinding, 0)
                );

                // EndTime listener
                endTimeGroup.setOnCheckedChangeListener(
                        new ChipCheckListener(fragment, selectedTime, endTimestamp, 2)
                );

                // Done button
                dialogBinding.btnDone.setOnClickListener(
                        new CreateRoomClickListener(fragment, dialogBinding, selectedSecurity, selectedTime, endTimestamp, dialog)
                );

                // Cancel button
                dialogBinding.btnCancel.setOnClickListener(new DismissDialogClickListener(dialog, 1));

                // The dialog is shown only after all of its listeners are in place.
                dialog.show();
                break;
            }
            case 16: {
                Room_Model model = (Room_Model) target;
                // The fragment comes from the static RoomAdapter.callback, not from target, so
                // that field must hold a RoomFragment when rooms are tapped.
                RoomFragment fragment = (RoomFragment) RoomAdapter.callback;
                // Visibility values other than the three handled here fall through, and the tap
                // does nothing.
                switch (model.getVisibility()) {
                    case "PRIVATE_PASSWORD":
                        String uid = FirebaseAuth.getInstance().getUid();
                        final PreferenceStore preferenceStore = PreferenceStore.getInstance(fragment.requireContext());
                        String adminUid = preferenceStore.getString("admin_uid");
                        // The password is skipped when the current uid equals the stored
                        // "admin_uid", or when the room id equals the user's own uId;
                        // Objects.equals also tolerates a null uid.
                        if (Objects.equals(uid, adminUid) || model.getRoomId().equals(fragment.selfUser.getuId())) {
                            // applyIfPresent is given progressHelper and a RoomEnterListener bound
                            // to this room.
                            AppUtils.applyIfPresent(fragment.progressHelper,new RoomEnterListener(model));
                        } else {
                            // Otherwise a password dialog is built, using the same
                            // first-missing-view lookup as case 2.
                            View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_room_password, null, false);

                            // Manual view lookup; reports the first missing view id
                            int missingId = R.id.btn_done;
                            Button btnDone = (Button) ViewBindings.findChildViewById(dialogView, R.id.btn_done);
                            if (btnDone != null) {
                                // Each lookup first advances missingId, so the exception reports
                                // btn_done, et_room_password or tittle, whichever is absent first.
                                missingId = R.id.et_room_password;
                                EditText etRoomPassword = (EditText) ViewBindings.findChildViewById(dialogView, R.id.et_room_password);
                                if (etRoomPassword != null) {
                                    missingId = R.id.tittle;
                                    TextView tittle = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tittle);
                                    if (tittle != null) {
                                        LinearLayout rootLayout = (LinearLayout) dialogView;
                                        // The holder bundles the looked-up views so
                                        // PasswordConfirmListener can read the entered password.
                                        PasswordHolder holder = new PasswordHolder(rootLayout, btnDone, etRoomPassword, tittle);
                                        Dialog dialog = new Dialog(fragment.getContext());
                                        dialog.setContentView(rootLayout);
                                        Window window = dialog.getWindow();
                                        window.setGravity(Gravity.CENTER);
                                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        // PasswordConfirmListener receives the fragment, the room
                                        // model and the dialog along with the views.
                                        btnDone.setOnClickListener(new PasswordConfirmListener(fragment, holder, model, dialog));
                                        dialog.show();
                                        // Returning here skips the missing-view exception below.
                                        return;
                                    }
                                }
                            }
                            // Reached only when one of the three views is missing.
                            String resourceName = dialogView.getResources().getResourceName(missingId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                        break;
                    // Both PRIVATE and GLOBAL rooms are entered directly, with no password check.
                    case "PRIVATE":
                    case "GLOBAL":
                        AppUtils.applyIfPresent(fragment.progressHelper,new RoomEnterListener(model));
                        break;
                }
                break;
            }
            case 17: {
                RoomCallFragment.RoomUserSheet fragment = (RoomCallFragment.RoomUserSheet) target;
                fragment.showConfirmDialog("Cancel friend request");
                break;
            }
            case 18: {
                HomeFragment fragment = (HomeFragment) target;
                // Acts only while the status dialog is showing: the switch is turned off and the
                // dialog dismissed; otherwise the click does nothing.
                if (fragment.statusDialog != null && fragment.statusDialog.isShowing()) {
                    ((SwitchCompat) fragment.binding.switchStatus).setChecked(false);
                    fragment.statusDialog.dismiss();
                }
                break;
            }
            default: {
                // Every clickType without its own case ends here, so target must be a
                // SettingsFragment.
                SettingsFragment fragment = (SettingsFragment) target;
                NavController navController = fragment.navController;
                Bundle args = new Bundle();
                // navigate is called only when the current destination defines this action;
                // without that check NavController throws IllegalArgumentException for an action
                // that is unknown there.
                if (navController.getCurrentDestination().getAction(R.id.action_navigation_settings_to_favoriteListFragment) != null) {
                    navController.navigate(R.id.action_navigation_settings_to_favoriteListFragment, args, null);
                    break;
                }
                break;
            }
        }
    }
}
