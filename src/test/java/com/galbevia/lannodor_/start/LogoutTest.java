/*
 * Seeds a signed-up user and one Room call-history row, then opens the settings tab and presses
 * logout. After confirming the AlertDialog, the test waits until MainActivity queues an activity
 * start. setUp nulls the database singleton so the row lands in a database this test reaches.
 */
package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.prefs.PreferenceStore;

/** Logout from the Settings tab clears preferences and Room, signs out and returns to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        HistoryDatabaseClass.instance = null;
    }

    @After
    public void tearDown() {
        TestUsers.closeAll();
    }

    @Test
    public void logoutClearsEverythingAndReturnsToSignIn() {
        TestUsers.signUp("ann");
        // One row is inserted before launch, so the empty getAll at the end shows the logout
        // emptied the table.
        HistoryDatabaseClass.getInstance(TestUsers.context()).getCallHistoryDao()
                .insert(new CallHistoryBean("b1", "bob", "Bob", "", "0", "bob", "Audio Call", "1", "random"));
        MainActivity main = TestUsers.<MainActivity>launchMain().get();

        main.binding.navView.setSelectedItemId(R.id.navigation_settings);
        TestUsers.idle();
        // Logout asks for confirmation; the next line presses the positive button of the latest
        // AlertDialog to carry it out.
        main.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sign-out finishes later than the click, so the test polls until an activity start is
        // queued.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", PreferenceStore.getString("user_self_data"));
        // The table is read again through getInstance after logout and must have no rows.
        assertTrue(HistoryDatabaseClass.getInstance(TestUsers.context()).getCallHistoryDao().getAll().isEmpty());
    }
}
