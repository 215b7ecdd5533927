/*
 * Handles two buttons of the private chat fragment, chosen by mode. Mode 0 opens a chooser for any
 * image type with request code 1. Any other mode prepares an audio call. It points the fragment's
 * chatRoomRef at the room's node under Friend AUDIO and shows a centered dialog with the friend's
 * photo and name. It then stores a PrivateCallStatusListener on the fragment and wires the call
 * and cancel buttons.
 */
package app.chat.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.callbacks.ActionClickListener;
import app.databinding.DialogOutgoingCallBinding;
import app.firebase.FirebaseRefs;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PrivateChatClickListener implements View.OnClickListener {
    public final int mode;
    public final PrivateChatFragment fragment;

    public PrivateChatClickListener(PrivateChatFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                int value = PrivateChatFragment.DEFAULT_VALUE;
                final Intent openGalleryIntent = new Intent();
                openGalleryIntent.setType("image/*");
                openGalleryIntent.setAction("android.intent.action.GET_CONTENT");
                // The picked image comes back to the fragment with request code 1; the null passes
                // no launch options.
                fragment.startActivityForResult(Intent.createChooser(openGalleryIntent, "Select Picture"), 1, null);
                break;
            }

            default: {
                int value = PrivateChatFragment.DEFAULT_VALUE;
                // One flag, false at start, is handed to the room listener and both button
                // listeners, so all three hold the same AtomicBoolean.
                AtomicBoolean ok = new AtomicBoolean(false);
                // chatRoomRef is replaced on every click, keyed by the fragment's roomId.
                fragment.chatRoomRef = FirebaseRefs.getReference("Friend AUDIO").child(fragment.roomId);
                DialogOutgoingCallBinding audioDialogBinding = DialogOutgoingCallBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                Dialog dialog = new Dialog(fragment.getContext());
                dialog.setContentView(audioDialogBinding.getRoot());
                final Window window1 = dialog.getWindow();
                window1.setGravity(Gravity.CENTER);
                window1.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // A transparent window background lets the dialog layout's own edges show instead
                // of the default frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Context context = fragment.requireContext();
                com.bumptech.glide.Glide.with(context).load(fragment.friend.getProfile()).into(audioDialogBinding.ivUserProfile);
                audioDialogBinding.tvUserName.setText(fragment.friend.getName());
                audioDialogBinding.btnCall.setText(R.string.audio_call);
                dialog.show();
                // The listener is only stored on the fragment here, not registered on chatRoomRef.
                fragment.roomListener = new PrivateCallStatusListener(fragment, ok, audioDialogBinding, dialog);
                final CallDialogClickListener listener = new CallDialogClickListener(fragment, ok, audioDialogBinding, 1);
                audioDialogBinding.btnCall.setOnClickListener(listener);
                final ActionClickListener actionClickListener = new ActionClickListener(fragment, ok, dialog, 3);
                audioDialogBinding.btnCancel.setOnClickListener(actionClickListener);
            }
        }
    }
}
