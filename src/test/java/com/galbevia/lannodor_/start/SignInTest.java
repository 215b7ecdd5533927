package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.PreferenceStore;
import stubs.server.StandIns;

/**
 * Email and Google sign-in store the profile and open MainActivity; a wrong password is refused;
 * the privacy policy opens in a closable sheet.
 */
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
        FirebaseDatabase.getInstance().getReference("Users").child(ann.getuId()).child("description").setValue("Likes jazz");
        LoginActivity login = signIn(TestUsers.PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ann.getuId(), FirebaseAuth.getInstance().getUid());
        assertEquals("ann", PreferenceStore.loadObject(SelfUserBean.class, "user_self_data").getUsername());
        assertEquals(ann.getToken(), TestUsers.value("Users/" + ann.getuId() + "/token"));
        assertEquals("Likes jazz", PreferenceStore.loadObject(SelfUserBean.class, "user_self_data").getDescription());
    }

    @Test
    public void signedInAccountWithoutStoredProfileIsSignedOutToTheSignInScreen() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.test", TestUsers.PASSWORD);
        LoginActivity login = SignUpTest.launchLogin();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(login.binding.emailButton.hasOnClickListeners());
    }

    @Test
    public void failedSettingsDownloadStillOpensTheSignInScreen() {
        String settingsUrl = System.getProperty("lannodor.settings.url");
        System.setProperty("lannodor.settings.url", StandIns.baseUrl() + "/home/missing.json");
        try {
            SignUpTest.launchLogin();
        } finally {
            System.setProperty("lannodor.settings.url", settingsUrl);
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = signIn("wrong-password");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void googleAccountSignsInThroughFirebase() throws Exception {
        String claims = Base64.encodeToString("{\"email\":\"ann@gmail.test\",\"name\":\"Ann\"}".getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String idToken = "e30." + claims + ".sig";
        // the Google account signed in before, so its Users record exists
        String uid = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
                .getResult().getUser().getUid();
        ann.setuId(uid);
        FirebaseDatabase.getInstance().getReference("Users").child(uid).setValue(ann);
        FirebaseAuth.getInstance().signOut();

        LoginActivity login = SignUpTest.launchLogin();
        login.binding.googleButton.performClick();
        Intent chooser = shadowOf(login).getNextStartedActivityForResult().intent;
        // the account chooser's answer, in the extras GoogleSignIn.getSignedInAccountFromIntent reads
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"tokenId\":\"" + idToken + "\",\"email\":\"ann@gmail.test\","
                + "\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"ann\"}");
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uid, FirebaseAuth.getInstance().getUid());
        assertEquals("ann", PreferenceStore.loadObject(SelfUserBean.class, "user_self_data").getUsername());
    }

    @Test
    public void privacyPolicyOpensInClosableSheet() {
        LoginActivity login = SignUpTest.launchLogin();
        login.binding.privacyButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        WebView page = sheet.findViewById(R.id.webView2);

        assertEquals(PreferenceStore.loadObject(SettingsBean.class, "app_data").getPrivacyPolicyUrl(), shadowOf(page).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, page.getSettings().getCacheMode());
        sheet.findViewById(R.id.btn_close).performClick();
        assertFalse(sheet.isShowing());
    }
}
