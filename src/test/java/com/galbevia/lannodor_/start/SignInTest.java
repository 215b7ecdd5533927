package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.prefs.PreferenceStore;

/** A4: email sign-in stores the profile and opens MainActivity; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private SelfUserBean ann;

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        ann = TestUsers.signUp("ann");
        FirebaseAuth.getInstance().signOut();
        PreferenceStore.putString("user_self_data", "");
    }

    private static LoginActivity signIn(String password) {
        LoginActivity login = SignUpTest.launchLogin();
        login.binding.emailField.setText("ann@example.test");
        login.binding.passwordField.setText(password);
        login.binding.emailButton.performClick();
        return login;
    }

    @Test
    public void existingUserSignsIn() {
        LoginActivity login = signIn(TestUsers.PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ann.getuId(), FirebaseAuth.getInstance().getUid());
        assertEquals("ann", PreferenceStore.loadObject(SelfUserBean.class, "user_self_data").getUsername());
        assertEquals(ann.getToken(), TestUsers.value("Users/" + ann.getuId() + "/token"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = signIn("wrong-password");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
