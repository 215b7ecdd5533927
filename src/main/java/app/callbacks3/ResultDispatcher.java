package app.callbacks3;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.github.drjacky.imagepicker.ImagePickerActivity;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

import g4.m_2;

import g9.h_2;

import h9.l_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import app.task.listeners.j_2;

/**
 * One callback object serves several callback interfaces. For onActivityResult, kind picks the
 * branch; the other methods ignore it. target must be of the type that the called method casts it
 * to, or a ClassCastException follows.
 */
public final class ResultDispatcher implements ActivityResultCallback, i4.b_2.a_2, l0.d, s5.b_2, Deferred.DeferredHandler {
    public final int kind;
    public final Object target;

    public ResultDispatcher(int kind, Object target) {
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
                v3.e_2 galleryProvider = imagePickerActivity.t;
                // Without a gallery provider the result is dropped silently and the activity gets
                // no callback.
                if (!(galleryProvider != null)) {
                    return;
                }
                int resultCode = activityResult.getResultCode();
                ImagePickerActivity pickerActivity = galleryProvider.a;
                // -1 is Activity.RESULT_OK; any other code, including cancel, goes to n().
                if (resultCode == -1) {
                    Intent intent = activityResult.getData();
                    // Becomes non-null once the multi-select clip data has been handled
                    h_2 handled = null;
                    if (intent != null) {
                        ClipData clipData = intent.getClipData();
                        if (clipData != null) {
                            // A fresh list each time, so a previous selection never mixes into
                            // this one.
                            galleryProvider.c = new ArrayList<>();
                            int itemCount = clipData.getItemCount();
                            for (int index = 0; index < itemCount; index++) {
                                Uri uri = clipData.getItemAt(index).getUri();
                                ArrayList<Uri> arrayList = galleryProvider.c;
                                arrayList.add(uri);
                            }
                            ArrayList<Uri> arrayList2 = galleryProvider.c;
                            // s holds the expected count; the crop callback finishes only once
                            // this many cropped Uris are collected.
                            pickerActivity.s = arrayList2.size();
                            try {
                                // A single picked item goes through l() instead of the batch m().
                                // An empty clip gives s = 0 and still reaches m().
                                if (pickerActivity.s == 1) {
                                    ArrayList<Uri> arrayList3 = galleryProvider.c;
                                    pickerActivity.l(false, l_2.E0(arrayList3));
                                } else {
                                    ArrayList<Uri> arrayList4 = galleryProvider.c;
                                    pickerActivity.m(arrayList4);
                                }
                            } catch (Exception e) {
                                // Only IOException becomes a user-facing error; anything else
                                // propagates.
                                if (!(e instanceof IOException)) {
                                    throw e;
                                }
                                galleryProvider.b(R.string.error_failed_pick_gallery_image);
                            }
                            // Marks the clip as handled, even when empty, so the single-Uri
                            // fallback below is skipped.
                            handled = h_2.a;
                        }
                    }
                    // Reached when there is no intent or no clip data; single-item pickers return
                    // the Uri in getData().
                    if (handled == null) {
                        Uri uri2 = intent != null ? intent.getData() : null;
                        if (uri2 != null) {
                            try {
                                // s is set before l() so the crop completion count expects exactly
                                // one image.
                                pickerActivity.s = 1;
                                pickerActivity.l(false, uri2);
                            } catch (Exception e) {
                                if (!(e instanceof IOException)) {
                                    throw e;
                                }
                                galleryProvider.b(R.string.error_failed_to_crop_image);
                            }
                        } else {
                            galleryProvider.b(R.string.error_failed_pick_gallery_image);
                        }
                    }
                } else {
                    pickerActivity.n();
                }
                return;
            }
            default: {
                CallChatActivity callChatActivity = (CallChatActivity) this.target;
                ActivityResult activityResult = (ActivityResult) result;
                int ignoredFlag = CallChatActivity.DEFAULT_FLAG;
                if (activityResult.getResultCode() == -1) {
                    // Assumes an OK result always carries an intent with a data Uri.
                    Uri data = activityResult.getData().getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(callChatActivity.getContentResolver(), data);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Quality 50 of 100 keeps the Base64 upload small.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        String Base64imageSt = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        // Only non-trivial encodings are uploaded.
                        if (Base64imageSt.length() > 1) {
                            callChatActivity.uploadImage(Base64imageSt);
                        }
                    } catch (IOException e) {
                        // Read failures become unchecked, so they are not swallowed here.
                        throw new RuntimeException(e);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final Object c() {
        ((m_2) this.target).i.e();
        return null;
    }

    @Override
    public final void handle(Provider provider) {
        AndroidAppCheckTokenProvider.d((AndroidAppCheckTokenProvider) this.target, provider);
    }

    @Override
    public final Object then(j_2 task) {
        return Utils.c((CountDownLatch) this.target, task);
    }
}
