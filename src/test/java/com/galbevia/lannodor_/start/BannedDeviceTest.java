/*
 * Reads the device's ANDROID_ID from the Robolectric content resolver and writes it under the
 * account ban node. Only then is LoginActivity built, so its check sees the entry. The test waits
 * for a dialog and expects a permanent device ban title, a shown non-cancelable dialog and hidden
 * sign-in content.
 */
package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A device listed under "account ban" is stopped at the launcher. */
@RunWith(RobolectricTestRunner.class)
public class BannedDeviceTest {

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
    }

    @Test
    public void bannedDeviceGetsNoSignInButtons() {
        String androidId = Settings.Secure.getString(TestUsers.context().getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseDatabase.getInstance().getReference("account ban").child(androidId).setValue("ban");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The dialog appears only after setup has returned, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Device Ban Permanently", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside tap cannot dismiss it and leave the hidden content
        // in place.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, login.binding.contentLayout.getVisibility());
    }
}
