// Stand-in for com.github.drjacky.imagepicker.ImagePicker (Drjacky ImagePicker, a JitPack artifact not served): the
// builder makes the intent of ImagePickerActivity, with the chosen options kept as extras.
package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.github.drjacky.imagepicker.constant.ImageProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePicker {
    static final String EXTRA_IMAGE_PROVIDER = "extra.image_provider";
    static final String EXTRA_CROP = "extra.crop";
    static final String EXTRA_CROP_OVAL = "extra.crop_oval";

    public static class Builder {
        private final Activity activity;
        private ImageProvider imageProvider = ImageProvider.BOTH;
        private boolean crop;
        private boolean cropOval;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder provider(ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder cropOval() {
            cropOval = true;
            return this;
        }

        public Intent createIntent() {
            return new Intent(activity, ImagePickerActivity.class)
                    .putExtra(EXTRA_IMAGE_PROVIDER, imageProvider.name())
                    .putExtra(EXTRA_CROP, crop)
                    .putExtra(EXTRA_CROP_OVAL, cropOval);
        }

        /** Hands the picker intent to onResult; the stand-in has only the system picker, so there is no source to choose. */
        public void createIntentFromDialog(Function1<? super Intent, Unit> onResult) {
            onResult.invoke(createIntent());
        }
    }
}
