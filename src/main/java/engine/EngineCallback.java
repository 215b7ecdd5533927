package engine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.twilio.audioswitch.AudioDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One callback for several screens, chosen by kind: 0 and 1 follow the audio route of a friend
 * call (AudioSwitch listener), 8 takes the image picked in the private chat, 9 is the error side
 * of the report request.
 */
public final class EngineCallback implements Function2<List<? extends AudioDevice>, AudioDevice, Unit>,
        ActivityResultCallback<ActivityResult>, Response.ErrorListener {

    public final int kind;
    public final Object target;

    public EngineCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** AudioSwitch reports the available devices and the selected one; the route icon follows it. */
    @Override
    public Unit invoke(List<? extends AudioDevice> audioDevices, AudioDevice selectedDevice) {
        switch (kind) {
            case 0:
                ((AudioCallActivity) target).updateAudioIcon(selectedDevice);
                break;
            default:
                ((IncomingAudioCallFragment) target).updateAudioIcon(selectedDevice);
                break;
        }
        return Unit.INSTANCE;
    }

    /** The picked image is sent as JPEG (quality 50) in Base64 through the chat's upload. */
    @Override
    public void onActivityResult(ActivityResult result) {
        PrivateChatActivity activity = (PrivateChatActivity) target;
        if (result.getResultCode() == -1) {
            Uri data = result.getData().getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                String imageString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                if (imageString.length() > 1) {
                    activity.uploadImage(imageString);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** The report did not reach the report endpoint. */
    @Override
    public void onErrorResponse(VolleyError error) {
        Fragment sheet = (Fragment) target;
        if (sheet.getContext() == null) {
            return;
        }
        Toast.makeText(sheet.getContext(), "Report failed: " + error, Toast.LENGTH_SHORT).show();
    }
}
