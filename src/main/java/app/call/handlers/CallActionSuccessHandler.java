/*
 * Success callback shared by several call and chat screens, where kind picks both the cast applied
 * to target and the follow-up work. Kinds 0 and 1 leave an incoming video call: the activity by
 * allowing exit and pressing back, the fragment by disabling its back callback and popping the
 * navigation stack. Kind 2 opens a non-cancelable rating dialog about the invited user, and kind 3
 * deletes a friend entry under the signed-in user. Kind 4 listens to a chat room and sends chat
 * and call notifications, and any other kind dismisses a Dialog. The result argument is never
 * read.
 */
package app.call.handlers;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

import java.util.Objects;

import app.firebase.FirebaseRefs;

import app.databinding.DialogCallInviteBinding;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

/**
 * Success listener whose behaviour is chosen by {@code kind}.
 */
public class CallActionSuccessHandler implements OnSuccessListener<Object> {
    
    /**
     * Selects the branch in onSuccess; target must have the type that branch casts to, otherwise a
     * ClassCastException is thrown.
     */
    public final int kind;
    public final Object target;
    
    public CallActionSuccessHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 0: {
                IncomingVideoActivity videoActivity = (IncomingVideoActivity) target;
                // The flag is set before onBackPressed, so the back press runs with canExit
                // already true.
                videoActivity.canExit = true;
                videoActivity.onBackPressed();
                break;
            }
            
            case 1: {
                IncomingVideoCallFragment videoFragment = (IncomingVideoCallFragment) target;
                videoFragment.backCallback.setEnabled(false);
                videoFragment.navController.popBackStack();
                break;
            }
            
            case 2: {
                InviteAudioCallActivity inviteActivity = (InviteAudioCallActivity) target;
                String userId = inviteActivity.selectedUser.getuId();
                String username = inviteActivity.selectedUser.getUsername();
                String profilePic = inviteActivity.selectedUser.getProfile();
                
                // Without a user id no dialog is built and the activity simply goes back.
                if (userId != null) {
                    // Points at Users/<userId>; both rating listeners below receive this reference
                    // together with the dialog.
                    DatabaseReference userRef = FirebaseDatabase.getInstance()
                            .getReference()
                            .child("Users")
                            .child(userId);
                    
                    DialogCallInviteBinding dialogBinding =
                            DialogCallInviteBinding.inflate(LayoutInflater.from(inviteActivity));
                    Dialog userSheet = new Dialog(inviteActivity);
                    // Back presses and outside taps do not close it; the dialog object is handed
                    // to the two button listeners below.
                    userSheet.setCancelable(false);
                    userSheet.setContentView(dialogBinding.root);
                    
                    Window window = userSheet.getWindow();
                    if (window != null) {
                        window.setGravity(Gravity.CENTER);
                        window.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT
                        );
                    }
                    
                    // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                    // background is visible.
                    userSheet.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    
                    // Load profile picture if available
                    CircularImageView profileImageView = dialogBinding.profileImage;
                    // A null picture hides the image view.
                    if (profilePic == null) {
                        profileImageView.setVisibility(View.GONE);
                    }
                    
                    if (inviteActivity.binding != null) {
                        Glide.with(inviteActivity)
                                .load(profilePic)
                                .into(profileImageView);
                    }
                    
                    dialogBinding.usernameText.setText(username);
                    userSheet.show();
                    
                    // RatingIncrementClickListener goes on the up button and
                    // RatingDownClickListener on the down button, both with the same reference,
                    // dialog and code 1.
                    RatingIncrementClickListener incrementListener = new RatingIncrementClickListener(inviteActivity, userRef, userSheet,
                            1);
                    dialogBinding.ratingUpButton.setOnClickListener(incrementListener);
                    
                    RatingDownClickListener downListener = new RatingDownClickListener(inviteActivity, userRef, userSheet, 1);
                    dialogBinding.ratingDownButton.setOnClickListener(downListener);
                } else {
                    inviteActivity.onBackPressed();
                }
                break;
            }
            
            case 3: {
                // Remove the friend from the current user's friend list
                String friendUid = (String) target;
                // requireNonNull throws a NullPointerException when no user is signed in, before
                // any write is attempted.
                DatabaseReference friendsRef = FirebaseRefs.getRef("Friends");
                String currentUserId = FirebaseAuth.getInstance().getUid();
                Objects.requireNonNull(currentUserId);
                
                // Deletes the friendUid child under the current user's node of the Friends
                // reference.
                friendsRef.child(currentUserId).child(friendUid).removeValue();
                break;
            }
            
            case 4: {
                // Listen to the chat room and notify the friend
                PrivateChatActivity privateChatActivity = (PrivateChatActivity) target;
                // The room listener is attached before the notifications go out, so room changes
                // caused by the friend's response are observed.
                privateChatActivity.chatRoomRef.addValueEventListener(privateChatActivity.roomListener);
                
                String room = privateChatActivity.chatRoomName;
                String username = privateChatActivity.selfUser.getUsername();
                // The text is "Trying to call you " followed by whatever AppUtils.formatDateTime
                // returns for the current time.
                String message = "Trying to call you " + AppUtils.formatDateTime(System.currentTimeMillis());
                String profile = privateChatActivity.selfUser.getProfile();
                String userId = privateChatActivity.selfUser.getuId();
                String friendUid = privateChatActivity.friend.getuId();
                
                PreferenceStore prefsStore = PreferenceStore.getInstance(privateChatActivity);
                // The call notification below takes the same room, name, profile and sender id
                // with Video Call as its text, but without the friend uid.
                String fcmKey = PreferenceStore.getString("key");
                
                // Send chat notification
                AppUtils.sendChatNotification(room, username, message,
                        profile, userId, friendUid, fcmKey);
                
                // Send video call notification
                AppUtils.sendCallNotification(privateChatActivity.chatRoomName,
                        privateChatActivity.selfUser.getUsername(),
                        "Video Call",
                        privateChatActivity.selfUser.getProfile(),
                        privateChatActivity.selfUser.getuId(),
                        PreferenceStore.getInstance(privateChatActivity).getString("key"));
                break;
            }
            
            default: {
                // Dismiss the dialog
                android.app.Dialog dialog = (android.app.Dialog) target;
                dialog.dismiss();
                break;
            }
        }
    }
}
