/*
 * Robolectric tests run the random video call flow through MainActivity for two users signed up in
 * one process, switching the signed-in user with TestUsers so each side acts as itself. search
 * follows the home screen's action to the video search screen and presses Search. match has alice
 * search and settle, steps bob's search until its progress bar is gone, then runs each side in
 * turn. The entry under "Video Call Final" keyed by alice's uid is checked waiting, matched and
 * removed; both sides must share one connection id, and ending first mutes the microphone through
 * the page.
 */
package com.galbevia.lannodor_.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.navigation.Navigation;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Map;

import app.prefs.PreferenceStore;

/** Random video call search, match, session end and cancel, two users in one process. */
@RunWith(RobolectricTestRunner.class)
public class RandomVideoCallTest {
    /**
     * Static, so the count carries across tests and names run vida1 and vidb1, then vida2 and
     * vidb2.
     */
    private static int users;
    private SelfUserBean alice, bob;
    private Activity aliceScreen, bobScreen;

    @Before
    public void setUp() {
        TestUsers.reset();
        // History rows are read through getInstance after a call, so the static instance is reset
        // rather than kept from an earlier test.
        HistoryDatabaseClass.instance = null;
        // Every media source gets an empty MediaInfo, so ShadowMediaPlayer accepts whatever the
        // screens play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The pre-increment runs once per setUp, so bob reuses alice's number.
        alice = TestUsers.signUp("vida" + ++users);
        bob = TestUsers.signUp("vidb" + users);
    }

    @After
    public void tearDown() {
        TestUsers.closeAll();
    }

    @Test
    public void firstSearchWritesWaitingEntry() {
        aliceScreen = search(alice);
        // Lets the search's database write land before the entry is read.
        TestUsers.idle();
        Map<?, ?> entry = (Map<?, ?>) TestUsers.value("Video Call Final/" + alice.getuId());
        // Status comes back from the map as a long, so it is compared with 0L.
        assertEquals(0L, entry.get("status"));
        assertEquals(alice.getuId(), entry.get("createdBy"));
    }

    @Test
    public void secondSearchMatchesAndBothOpenTheCall() {
        VideoCallFragment[] calls = match();
        // After matching, alice's entry names bob as incoming and moves to status 1.
        assertEquals(bob.getuId(), TestUsers.value("Video Call Final/" + alice.getuId() + "/incoming"));
        assertEquals(1L, TestUsers.value("Video Call Final/" + alice.getuId() + "/status"));
        // Both fragments must receive the same connId in their call arguments.
        assertEquals(calls[0].callArgs.connId, calls[1].callArgs.connId);
        // The expected page is the stored video call URL as it is, with no room id or user name
        // added.
        String page = PreferenceStore.getInstance(TestUsers.context()).loadObject(SettingsBean.class, "app_data").getVideoCallUrl();
        assertEquals(page, shadowOf(calls[0].binding.webView).getLastLoadedUrl());
        assertEquals(page, shadowOf(calls[1].binding.webView).getLastLoadedUrl());
    }

    @Test
    public void endingRemovesEntryAndWritesHistoryAndMinutes() {
        VideoCallFragment creator = match()[0];
        // Signs in as alice so the end-of-call writes are made as the entry's creator.
        TestUsers.signIn(alice);
        WebView page = creator.binding.webView;
        // The page-finished callback is called by hand, since a Robolectric WebView loads nothing;
        // 61 seconds of looper time then pass, just over one minute, which the checks expect as 1
        // talking minute.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The primary button mutes: the page gets toggleAudio("false") and the button's icon
        // becomes the mic-off drawable.
        creator.binding.primaryButton.performClick();
        TestUsers.idle();
        assertEquals("javascript:toggleAudio(\"false\")", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(R.drawable.ic_mic_off, shadowOf(creator.binding.primaryButton.getDrawable()).getCreatedFromResId());
        // The extra button asks to end the call, and the positive button confirms.
        creator.binding.extraButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUsers.idle();
        assertNull(TestUsers.value("Video Call Final/" + alice.getuId()));
        assertEquals(1L, TestUsers.value("Users/" + alice.getuId() + "/talkingmin"));
        // ORed over every history row, so any single matching video, RANDOM, "1" minute row is
        // enough.
        boolean row = false;
        for (CallHistoryBean h : HistoryDatabaseClass.getInstance(TestUsers.context()).getCallHistoryDao().getAll())
            row |= h.getCallType().equals("VIDEO Call") && h.getSource().equals("RANDOM") && h.getTalkingMinutes().equals("1");
        assertTrue(row);
    }

    @Test
    public void cancellingRemovesEntry() {
        aliceScreen = search(alice);
        TestUsers.idle();
        VideoCallSearch search = TestUsers.current(aliceScreen);
        // The back callback is on while searching; cancel must remove the entry and turn it off.
        assertTrue(search.backCallback.isEnabled());
        search.binding.btnCancel.performClick();
        TestUsers.idle();
        assertNull(TestUsers.value("Video Call Final/" + alice.getuId()));
        assertFalse(search.backCallback.isEnabled());
    }

    /** alice waits, bob's search finds her entry; each side's listeners run as that user. */
    private VideoCallFragment[] match() {
        aliceScreen = search(alice);
        TestUsers.idle();
        bobScreen = search(bob);
        VideoCallSearch bobSearch = TestUsers.current(bobScreen);
        while (bobSearch.binding.progressBar.getVisibility() != View.GONE) shadowOf(Looper.getMainLooper()).runOneTask();
        // Alice's side reacts to the match as herself while the looper idles.
        TestUsers.signIn(alice);
        TestUsers.idle();
        TestUsers.signIn(bob);
        // Then, as bob, 1.3 seconds of looper time run so his side's delayed work happens before
        // the fragments are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        return new VideoCallFragment[]{TestUsers.current(aliceScreen), TestUsers.current(bobScreen)};
    }

    /** Opens MainActivity as the user, goes from home to the search screen and presses Search. */
    private static Activity search(SelfUserBean user) {
        TestUsers.signIn(user);
        Activity main = TestUsers.launchMain().get();
        // The home screen's action leads straight to the video search screen; the idle after it
        // lets the fragment's binding exist before Search is pressed.
        Navigation.findNavController(main, R.id.nav_host_fragment_activity_main).navigate(R.id.action_navigation_home_to_videoCallSearch);
        TestUsers.idle();
        ((VideoCallSearch) TestUsers.current(main)).binding.btnSearch.performClick();
        return main;
    }
}
