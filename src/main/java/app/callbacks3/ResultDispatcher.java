/*
 * Handles an image pick for a chat activity: on success it loads the chosen image, recompresses it
 * as JPEG at quality 50, Base64-encodes it and passes the text to the activity's uploadImage. The
 * switch has only a default branch, so every kind follows this path.
 */
package app.callbacks3;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Activity result callback; kind picks the branch. target must be of the type that the branch casts
 * it to, or a ClassCastException follows.
 */
public final class ResultDispatcher implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            default: {
                CallChatActivity callChatActivity = (CallChatActivity) this.target;
                ActivityResult activityResult = (ActivityResult) result;
                // -1 is Activity.RESULT_OK; cancelled or failed picks return without loading
                // anything.
                if (activityResult.getResultCode() == -1) {
                    Uri data = activityResult.getData().getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(callChatActivity.getContentResolver(), data);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        String Base64imageSt = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        // Stops an empty encoding from starting an upload.
                        if (Base64imageSt.length() > 1) {
                            callChatActivity.uploadImage(Base64imageSt);
                        }
                    } catch (IOException e) {
                        // The IOException from reading the URI is rethrown unchecked, since the
                        // callback signature declares none.
                        throw new RuntimeException(e);
                    }
                }
                return;
            }
        }
    }
}
