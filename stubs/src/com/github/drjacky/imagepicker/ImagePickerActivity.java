// Stand-in for com.github.drjacky.imagepicker.ImagePickerActivity (Drjacky ImagePicker, a JitPack artifact not
// served): lets the user pick an image through the system content picker (image/*) and returns its Uri as the
// result data (RESULT_OK), or RESULT_CANCELED. No crop or compression here.
package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class ImagePickerActivity extends ComponentActivity {
    private final ActivityResultLauncher<String> picker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) picker.launch("image/*");
    }

    private void onPicked(Uri uri) {
        if (uri == null) setResult(Activity.RESULT_CANCELED);
        else setResult(Activity.RESULT_OK, new Intent().setData(uri));
        finish();
    }
}
