package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.value;
import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.prelogin.SignUpActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Sign-up from the launcher writes Users/<uid> and Usernames and opens the four-tab shell. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        FirebaseDatabase.getInstance().getReference("Utils/fcm/key").setValue("server-key");
    }

    @After
    public void tearDown() {
        TestUsers.closeAll();
    }

    static LoginActivity launchLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.binding.contentLayout.getVisibility() == View.VISIBLE);
        return login;
    }

    private static SignUpActivity fillSignUp(Intent intent, String username, String email) {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        signUp.binding.nameField.setText("Ann");
        signUp.binding.usernameField.setText(username);
        signUp.binding.emailField.setText(email);
        signUp.binding.passwordField.setText(TestUsers.PASSWORD);
        signUp.binding.genderGroup.check(R.id.rb_female);
        signUp.binding.signUpButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return signUp;
    }

    @Test
    public void newUserIsWrittenAndLandsOnMainWithFourTabs() {
        LoginActivity login = launchLogin();
        login.binding.signUpButton.performClick();
        Intent toSignUp = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), toSignUp.getComponent().getClassName());

        SignUpActivity signUp = fillSignUp(toSignUp, "ann", "ann@example.test");
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);

        String uid = FirebaseAuth.getInstance().getUid();
        Map<?, ?> user = (Map<?, ?>) value("Users/" + uid);
        assertEquals("ann", user.get("username"));
        assertEquals("Female", user.get("gender"));
        assertEquals("ann@example.test", user.get("email"));
        assertEquals(System.getProperty("lannodor.image.url"), user.get("profile"));
        assertEquals(uid, value("Usernames/ann"));

        Intent toMain = shadowOf(signUp).getNextStartedActivity();
        MainActivity main = TestUsers.<MainActivity>launch(toMain).get();
        assertEquals(4, main.binding.navView.getMenu().size());
        assertEquals(R.id.navigation_home, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void signUpWithoutStoredPushKeyStillCompletes() {
        FirebaseDatabase.getInstance().getReference("Utils/fcm/key").removeValue();
        SignUpActivity signUp = fillSignUp(new Intent(TestUsers.context(), SignUpActivity.class), "bea", "bea@example.test");
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        assertEquals(FirebaseAuth.getInstance().getUid(), value("Usernames/bea"));
    }

    @Test
    public void takenUsernameIsRefused() {
        TestUsers.signUp("ann");
        FirebaseAuth.getInstance().signOut();

        SignUpActivity signUp = fillSignUp(new Intent(TestUsers.context(), SignUpActivity.class), "ann", "other@example.test");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Username already exists, please choose another one", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }
}
