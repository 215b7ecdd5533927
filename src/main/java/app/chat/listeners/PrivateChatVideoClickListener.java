/*
 * Handles two buttons of the private chat fragment, chosen by mode. Mode 0 sends the typed message
 * over the socket, sends a chat notification and clears the input. Any other mode prepares a video
 * call the same way the audio button does, but under the Friend Video node. It stores a
 * PrivateCallAcceptListener on the fragment and puts MultiClickListener and DialogClickHandler,
 * both in mode 2, on the call and cancel buttons.
 */
package app.chat.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.callbacks.MultiClickListener;
import app.databinding.DialogOutgoingCallBinding;
import app.ui.click2.DialogClickHandler;
import app.firebase.FirebaseRefs;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PrivateChatVideoClickListener implements View.OnClickListener {
    public final int mode;
    public final PrivateChatFragment fragment;

    public PrivateChatVideoClickListener(PrivateChatFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                // Input that is empty or only whitespace sends nothing and is left in the box.
                if (fragment.binding.messageInput.getText().toString().trim().length() > 0) {
                    fragment.socket.emit("message", fragment.binding.messageInput.getText().toString().trim());
                    // The notification goes to chatRoomId, not roomId. It carries the sender name,
                    // the trimmed text, the sender photo, the sender id, the friend id and the
                    // stored key preference.
                    AppUtils.sendChatNotification(
                            fragment.chatRoomId,
                            fragment.selfUser.getUsername(),
                            fragment.binding.messageInput.getText().toString().trim(),
                            fragment.selfUser.getProfile(),
                            fragment.selfUser.getuId(),
                            fragment.friend.getuId(),
                            PreferenceStore.getInstance(fragment.requireContext()).getString("key")
                    );
                    // The input is cleared only after both sends, since each one rereads the text
                    // from the field.
                    fragment.binding.messageInput.setText("");
                }
                break;

            default:
                int value = PrivateChatFragment.DEFAULT_VALUE;
                // The flag starts false, and the same object goes to the room listener and both
                // button listeners.
                AtomicBoolean ok = new AtomicBoolean(false);
                // chatRoomRef is replaced on every click, pointing at this room's node under
                // Friend Video.
                fragment.chatRoomRef = FirebaseRefs.getReference("Friend Video").child(fragment.roomId);
                // Video uses mainActivity for context, where the audio dialog uses requireContext() and getContext().
                DialogOutgoingCallBinding videoDialogBinding = DialogOutgoingCallBinding.inflate(LayoutInflater.from(fragment.mainActivity));
                Dialog dialog = new Dialog(fragment.mainActivity);
                dialog.setContentView(videoDialogBinding.getRoot());
                final Window window1 = dialog.getWindow();
                window1.setGravity(Gravity.CENTER);
                window1.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                com.bumptech.glide.Glide.with(fragment.mainActivity).load(fragment.friend.getProfile()).into(videoDialogBinding.ivUserProfile);
                videoDialogBinding.tvUserName.setText(fragment.friend.getName());
                videoDialogBinding.btnCall.setText("Video Call");
                dialog.show();
                // The accept listener is only stored on the fragment here, not registered on
                // chatRoomRef.
                fragment.roomListener = new PrivateCallAcceptListener(fragment, ok, videoDialogBinding, dialog);
                final MultiClickListener multiClickListenerAgain = new MultiClickListener(fragment, ok, videoDialogBinding, 2);
                videoDialogBinding.btnCall.setOnClickListener(multiClickListenerAgain);
                final DialogClickHandler dialogClickHandlerAgain = new DialogClickHandler(fragment, ok, dialog, 2);
                videoDialogBinding.btnCancel.setOnClickListener(dialogClickHandlerAgain);
        }
    }
}
