/*
 * Calls showCallEndedDialog directly on a launched MainActivity with 95, false and bobUid, then
 * checks the call_status preference. It clicks Done and advances the main looper clock to observe
 * the delayed write to Bob's userCallStatus.
 */
package com.galbevia.lannodor_.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.prefs.PreferenceStore;

/** The call-ended summary's Done button marks the other user busy two seconds later. */
@RunWith(RobolectricTestRunner.class)
public class CallEndedTest {

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
    }

    @After
    public void tearDown() {
        TestUsers.closeAll();
    }

    @Test
    public void doneWritesUserCallStatus() {
        TestUsers.signUp("ann");
        MainActivity main = TestUsers.<MainActivity>launchMain().get();

        main.showCallEndedDialog(95, false, "bobUid", "Bob", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The preference is already set when the dialog is shown, before Done is pressed.
        assertEquals("call_status_completed", PreferenceStore.getString("call_status"));
        dialog.findViewById(R.id.btn_done).performClick();
        // Straight after the click nothing is written yet, which shows the write is posted with a
        // delay rather than made inline.
        assertNull(TestUsers.value("Users/bobUid/userCallStatus"));

        // idleFor moves Robolectric's main looper clock forward by two seconds and runs the work
        // that falls due, including the posted status write.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("busy", TestUsers.value("Users/bobUid/userCallStatus"));
    }
}
