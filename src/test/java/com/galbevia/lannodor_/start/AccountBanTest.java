package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;

import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PreferenceStore;

/** A10: setting Users/<uid>/ban to "ban" signs the running user out and clears the stored profile. */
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
        TestUsers.launchMain();

        FirebaseDatabase.getInstance().getReference("Users").child(ann.getuId()).child("ban").setValue("ban");
        waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() == null);

        assertEquals("", PreferenceStore.getString("user_self_data"));
    }
}
