package androidx.fragment.app;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;
import com.galbevia.lannodor_.ui.settings.profile.UploadCompleteListener;

import app.firebase.FirebaseRefs;

/**
 * App response listener (an R8-merged lambda class) of the image uploads, which answer with the
 * image's address. kind 3: the chat activity closes its dialog and sends the address as a chat
 * message. kind 4: the profile editor stores the address as the user's profile picture;
 * UploadCompleteListener then shows it and closes the dialog.
 */
public final class g_2 implements Response.Listener<String> {
    public final Object target;
    public final int kind;
    public final ProgressDialog dialog;

    public g_2(Object target, int kind, ProgressDialog dialog) {
        this.target = target;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        switch (kind) {
            case 3: {
                PrivateChatActivity activity = (PrivateChatActivity) target;
                dialog.dismiss();
                activity.socket.emit("message", response.trim());
                return;
            }
            default: {
                EditProfileFragment fragment = (EditProfileFragment) target;
                FirebaseRefs.getReference("Users").child(fragment.selfUser.getuId()).child("profile")
                        .setValue(response.trim()).addOnCompleteListener(new UploadCompleteListener(dialog, fragment, response));
            }
        }
    }
}
