/*
 * Signs up a user, writes a token node for them and launches MainActivity. It then sets the ban
 * field from outside the activity and waits until the activity queues a start. Each expected
 * effect is then checked in turn, ending with FullScreen built from that intent.
 */
package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galbevia.lannodor_.FullScreen;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PreferenceStore;

/** Setting Users/<uid>/ban to "ban" signs the running user out: the stored profile and FCM token
 * node are cleared and MainActivity hands over to FullScreen, which starts the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AccountBanTest {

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
    public void bannedAccountIsSignedOut() {
        SelfUserBean ann = TestUsers.signUp("ann");
        // The token node is written before launch, so its absence afterwards can only come from
        // the ban handling.
        FirebaseDatabase.getInstance().getReference("User Fcm Token").child(ann.getuId()).setValue(ann.getToken());
        MainActivity main = TestUsers.<MainActivity>launchMain().get();

        FirebaseDatabase.getInstance().getReference("Users").child(ann.getuId()).child("ban").setValue("ban");
        // waitFor polls until MainActivity has queued an activity start; peek leaves the intent in
        // place for getNextStartedActivity below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreen.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(TestUsers.value("User Fcm Token/" + ann.getuId()));
        // The cleared profile key reads back as an empty string rather than null.
        assertEquals("", PreferenceStore.getString("user_self_data"));
        // FullScreen is built from the very intent MainActivity started, so whatever that intent
        // carries reaches FullScreen's setup.
        FullScreen fullScreen = Robolectric.buildActivity(FullScreen.class, started).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(fullScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
