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

import com.github.drjacky.imagepicker.ImagePickerActivity;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.TimeBean;
import com.galbevia.lannodor_.ui.group.RoomAdapter;
import com.galbevia.lannodor_.ui.permitions.PermissionFragment;
import com.galbevia.lannodor_.ui.settings.profile.EditProfileFragment;

import databinding.ItemSettingsBinding;

import dialogs.GrantPermissionsListener;

import g4.o;

import j2.p_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;

import a4.n_2;

import app.task.listeners.j_2;

import settings.SettingsTimeCallback;

import app.prefs.AppUtils;
import utils.ResponseCallback;

/**
 * Same pattern as ResultDispatcher. onActivityResult and c() switch on kind; the other methods
 * cast target without checking kind.
 */
public final class CallbackDispatcher implements ActivityResultCallback, i4.b_2.a_2, AnalyticsEventLogger, s5.b_2,
        Deferred.DeferredHandler, p_2.b_2, p_2.a_2 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0: {
                ImagePickerActivity imagePickerActivity = (ImagePickerActivity) this.target;
                ActivityResult activityResult = (ActivityResult) result;
                int ignoredFlag = ImagePickerActivity.D;
                // Unlike the gallery path, a missing crop provider is a hard failure here.
                v3.d cropProvider = imagePickerActivity.w;
                if (cropProvider == null) {
                    throw new UninitializedPropertyAccessException("mCropProvider");
                }
                int resultCode = activityResult.getResultCode();
                ImagePickerActivity pickerActivity = cropProvider.a;
                if (resultCode == -1) {
                    Intent intent = activityResult.getData();
                    // uCrop returns the cropped file under this extra. A null value means the crop
                    // produced nothing.
                    Uri uri = (Uri) intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (uri != null) {
                        // c selects multi-image mode: each crop result is appended until the count
                        // set at pick time is reached.
                        if (cropProvider.c) {
                            ArrayList<Uri> croppedUris = pickerActivity.v;
                            if (croppedUris != null) {
                                croppedUris.add(uri);
                            }
                            ArrayList<Uri> currentUris = pickerActivity.v;
                            // Finishes with the whole list once the collected count equals s;
                            // otherwise the next file is sent to crop.
                            if (currentUris != null && currentUris.size() == pickerActivity.s) {
                                ArrayList<Uri> resultUris = pickerActivity.v;
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("extra.multiple_file_path", resultUris);
                                pickerActivity.setResult(-1, resultIntent);
                                pickerActivity.finish();
                            } else {
                                ArrayList<Uri> filesToCrop = pickerActivity.r;
                                if (filesToCrop == null) {
                                    throw new UninitializedPropertyAccessException("fileToCrop");
                                }
                                pickerActivity.m(filesToCrop);
                            }
                        } else {
                            // Single-image mode: the crop output becomes the activity's current
                            // Uri.
                            pickerActivity.C = uri;
                            if (pickerActivity.u != null) {
                                uri.getPath();
                                pickerActivity.B = null;
                            }
                            v3.c_2 compressionProvider = pickerActivity.x;
                            if (compressionProvider == null) {
                                throw new UninitializedPropertyAccessException("mCompressionProvider");
                            }
                            // When d() reports the image needs compressing, the compression
                            // provider finishes the flow using the crop provider's k. Otherwise
                            // the cropped Uri is returned directly.
                            if (compressionProvider.d(uri)) {
                                v3.c_2 activityCompressionProvider = pickerActivity.x;
                                if (activityCompressionProvider == null) {
                                    throw new UninitializedPropertyAccessException("mCompressionProvider");
                                }
                                v3.d activityCropProvider = pickerActivity.w;
                                if (activityCropProvider == null) {
                                    throw new UninitializedPropertyAccessException("mCropProvider");
                                }
                                activityCompressionProvider.c(uri, activityCropProvider.k);
                            } else {
                                Intent intent2 = new Intent();
                                intent2.setData(uri);
                                // The result carries both the Uri and its path string.
                                intent2.putExtra("extra.file_path", uri.getPath());
                                pickerActivity.setResult(-1, intent2);
                                pickerActivity.finish();
                            }
                        }
                    } else {
                        cropProvider.b(R.string.error_failed_to_crop_image);
                    }
                } else {
                    // On cancel the crop provider is notified first, then the activity's n() runs.
                    cropProvider.a();
                    pickerActivity.n();
                }
                return;
            }
            case 10: {
                PermissionFragment permissionFragment = (PermissionFragment) this.target;
                Map map = (Map) result;
                String[] permissions = PermissionFragment.PERMISSIONS;
                boolean allGranted = true;
                // Stops at the first denied permission. An empty map counts as all granted, so no
                // dialog appears.
                for (Boolean granted : (Collection<Boolean>) map.values()) {
                    if (!granted) {
                        allGranted = false;
                        break;
                    }
                }
                // The dialog appears only on denial; nothing is shown when everything is granted.
                if (!allGranted) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(permissionFragment.N());
                    builder.setTitle("Permission Required");
                    builder.setMessage("Online consultation requires permission to use your microphone, camera, and storage.");
                    builder.setPositiveButton("Grant Permissions", new GrantPermissionsListener(permissionFragment));
                    builder.setNegativeButton("Cancel", null);
                    builder.create().show();
                }
                return;
            }
            default: {
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
                ActivityResult activityResult = (ActivityResult) result;
                int ignoredFlag = EditProfileFragment.REQUEST_CODE;
                if (activityResult.getResultCode() == -1) {
                    // Assumes an OK result always carries an intent with a data Uri.
                    Uri data = activityResult.getData().getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(editProfileFragment.activity.getContentResolver(), data);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Quality 50 of 100 keeps the Base64 profile upload small.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        String base64imageSt = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        if (base64imageSt.length() > 1) {
                            editProfileFragment.uploadProfileImage(base64imageSt);
                        }
                    } catch (IOException e) {
                        // Read failures become unchecked rather than being ignored.
                        throw new RuntimeException(e);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void b(Object response) {
        // target must be a SettingsTimeCallback, because the cast below is unconditional.
        ResponseCallback callback = (ResponseCallback) this.target;
        String json = (String) response;
        // The string is parsed to a tree first, then mapped onto TimeBean.
        JsonObject object = new Gson().fromJson(json, JsonObject.class);
        SettingsTimeCallback timeCallback = (SettingsTimeCallback) callback;
        String utcTime = new Gson().fromJson(object, TimeBean.class).getUtcTime();
        ItemSettingsBinding itemSettingsBinding = timeCallback.fragment.binding;
        // The binding is null once the fragment's view is gone; the update is skipped then.
        if (itemSettingsBinding != null) {
            itemSettingsBinding.timeText.setText(AppUtils.formatTimeOnly(utcTime));
        }
    }

    @Override
    public final Object c() {
        switch (this.kind) {
            case 2:
                // Only kind 2 uses h4.d; every other kind treats target as o.
                return ((h4.d) this.target).g();
            default: {
                o contextScheduler = (o) this.target;
                for (n_2 context : contextScheduler.b.S()) {
                    // Each n_2 returned by S() is passed to c.a() with 1.
                    contextScheduler.c.a(context, 1);
                }
                return null;
            }
        }
    }

    @Override
    public final void e() {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(((RoomAdapter.RoomViewHolder) this.target).binding.root.getContext(), "Error... please try again", 0).show();
    }

    @Override
    public final void handle(Provider provider) {
        AndroidAuthTokenProvider.a((AndroidAuthTokenProvider) this.target, provider);
    }

    @Override
    public final void logEvent(String name, Bundle bundle) {
        AnalyticsDeferredProxy.b((AnalyticsDeferredProxy) this.target, name, bundle);
    }

    @Override
    public final Object then(j_2 task) {
        return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, task);
    }
}
