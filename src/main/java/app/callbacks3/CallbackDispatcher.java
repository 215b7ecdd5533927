/*
 * Routes three kinds of callback through one object: activity results, Volley success responses
 * and Volley errors. Each method casts target to the type it needs. Kind 10 checks a permission
 * grant map; every other kind uploads a picked image as a profile photo. A success response
 * updates the settings screen's local time, and an error shows a retry toast.
 */
package app.callbacks3;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galbevia.lannodor_.bean.TimeBean;
import com.galbevia.lannodor_.ui.group.RoomAdapter;
import com.galbevia.lannodor_.ui.permitions.PermissionFragment;
import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

import dialogs.GrantPermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import app.databinding.SettingsBinding;
import app.prefs.AppUtils;
import profile.ProfileCallback;

/**
 * Same pattern as ResultDispatcher. onActivityResult switches on kind; the other methods
 * cast target without checking kind.
 */
public final class CallbackDispatcher implements ActivityResultCallback, Response.Listener, Response.ErrorListener {
    /**
     * Chooses only the onActivityResult branch; onResponse and onErrorResponse ignore it.
     */
    public final int kind;
    /**
     * Held as Object so one class can serve several callers; each method casts it, so a mismatched
     * pairing fails with ClassCastException only when the callback fires.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 10: {
                PermissionFragment permissionFragment = (PermissionFragment) this.target;
                Map map = (Map) result;
                String[] permissions = PermissionFragment.permissions;
                boolean allGranted = true;
                // Each value is unboxed, so a null entry would throw. An empty map leaves
                // allGranted true and shows no dialog. Example: {camera=true, microphone=false}
                // clears the flag on the second entry and stops the loop.
                for (Boolean granted : (Collection<Boolean>) map.values()) {
                    if (!granted) {
                        allGranted = false;
                        break;
                    }
                }
                if (!allGranted) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(permissionFragment.requireContext());
                    builder.setTitle("Permission Required");
                    builder.setMessage("Online consultation requires permission to use your microphone, camera, and storage.");
                    builder.setPositiveButton("Grant Permissions", new GrantPermissionsListener(permissionFragment));
                    // With a null listener, Cancel only dismisses the dialog and requests nothing
                    // further.
                    builder.setNegativeButton("Cancel", null);
                    builder.create().show();
                }
                return;
            }
            default: {
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
                ActivityResult activityResult = (ActivityResult) result;
                // -1 is Activity.RESULT_OK; a cancelled pick skips the upload entirely.
                if (activityResult.getResultCode() == -1) {
                    Uri data = activityResult.getData().getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(editProfileFragment.activity.getContentResolver(), data);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Quality 50 shrinks the payload before Base64 encoding, which grows it by
                        // about a third.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        String base64imageSt = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        // Skips the upload when encoding produced no usable text, for example an
                        // empty byte array giving an empty string.
                        if (base64imageSt.length() > 1) {
                            editProfileFragment.uploadProfileImage(base64imageSt);
                        }
                    } catch (IOException e) {
                        // Rethrown unchecked because onActivityResult cannot declare IOException,
                        // so a failed read crashes the callback instead of passing silently.
                        throw new RuntimeException(e);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onResponse(Object response) {
        // target must be a ProfileCallback, because the cast below is unconditional.
        ProfileCallback callback = (ProfileCallback) this.target;
        String json = (String) response;
        // Parsed in two steps: the text becomes a JsonObject tree, then that tree is mapped onto
        // TimeBean to read the UTC time.
        JsonObject object = new Gson().fromJson(json, JsonObject.class);
        String utcTime = new Gson().fromJson(object, TimeBean.class).getUtcTime();
        SettingsBinding itemSettingsBinding = callback.fragment.binding;
        // When the fragment's binding is null, the time is dropped without touching any view.
        if (itemSettingsBinding != null) {
            itemSettingsBinding.tvLocalTime.setText(AppUtils.formatTimeOnly(utcTime));
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The toast needs a Context, which comes from the view holder's root view.
        Toast.makeText(((RoomAdapter.RoomViewHolder) this.target).binding.rootView.getContext(), "Error... please try again", Toast.LENGTH_SHORT).show();
    }
}
