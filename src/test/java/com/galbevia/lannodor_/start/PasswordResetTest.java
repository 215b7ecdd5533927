package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "Forgot password?" opens the reset dialog, which sends the reset mail through Firebase Auth. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
    }

    @Test
    public void resetMailIsSent() {
        TestUsers.signUp("ann");
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = SignUpTest.launchLogin();

        login.binding.forgotButton.performClick();
        TestUsers.idle();
        LoginActivity.ForgotPasswordFragment dialog = (LoginActivity.ForgotPasswordFragment)
                login.getSupportFragmentManager().getFragments().get(0);
        ((EditText) dialog.requireView().findViewById(R.id.et_reset_email)).setText("ann@example.test");
        dialog.requireView().findViewById(R.id.btn_send_reset).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Password reset email sent.", ShadowToast.getTextOfLatestToast());
    }
}
