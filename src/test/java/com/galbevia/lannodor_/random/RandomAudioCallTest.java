/*
 * Robolectric tests run the random audio call flow through MainActivity for two users signed up in
 * one process, switching the signed-in user with TestUsers so each side's steps act as that user.
 * search opens the search screen and presses Search. match has alice search and settle first, then
 * steps bob's search until its progress bar is gone, then lets alice's side and bob's side run in
 * turn. The assertions read the entry under "Audio Call Final" keyed by alice's uid: waiting with
 * status 0, matched with status 1 and bob as incoming, and gone after end or cancel, with talking
 * minutes and a history row also checked after ending.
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

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallSearch;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Map;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

/** Random audio call search, match, session end and cancel, two users in one process. */
@RunWith(RobolectricTestRunner.class)
public class RandomAudioCallTest {
    /**
     * Static, so the count carries from one test to the next and each setUp signs up new names,
     * for example auda1 and audb1, then auda2 and audb2.
     */
    private static int users;
    private SelfUserBean alice, bob;
    private Activity aliceScreen, bobScreen;

    @Before
    public void setUp() {
        TestUsers.reset();
        // The history rows checked after a call are read through getInstance, so the static
        // instance is reset here rather than carried over from an earlier test.
        HistoryDatabaseClass.instance = null;
        // ShadowMediaPlayer fails on a data source it has no MediaInfo for; this provider answers
        // every source with an empty one, so sounds the screens play do not break the run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The dashboard sends a user without camera and microphone to the permission screen first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DashboardFragment.REQUIRED_PERMISSIONS);
        // The pre-increment runs once per setUp, so bob reuses alice's number.
        alice = TestUsers.signUp("auda" + ++users);
        bob = TestUsers.signUp("audb" + users);
    }

    @After
    public void tearDown() {
        TestUsers.closeAll();
    }

    @Test
    public void firstSearchWritesWaitingEntry() {
        aliceScreen = search(alice);
        // Lets the search's database write finish before the entry is read back.
        TestUsers.idle();
        // The entry comes back as a map, and its status is compared as the long 0L, not an int.
        Map<?, ?> entry = (Map<?, ?>) TestUsers.value("Audio Call Final/" + alice.getuId());
        assertEquals(0L, entry.get("status"));
        assertEquals(alice.getuId(), entry.get("createdBy"));
    }

    @Test
    public void secondSearchMatchesAndBothOpenTheCall() {
        RandomAudioCallFragment[] calls = match();
        // Matching leaves the entry under alice's uid, the first searcher, with bob's uid as
        // incoming and status 1.
        assertEquals(bob.getuId(), TestUsers.value("Audio Call Final/" + alice.getuId() + "/incoming"));
        assertEquals(1L, TestUsers.value("Audio Call Final/" + alice.getuId() + "/status"));
        // Both fragments must hold the same room id, the one hashSortedPair builds from the two
        // uids.
        String room = AppUtils.hashSortedPair(alice.getuId(), bob.getuId());
        assertEquals(room, calls[0].callRoomId);
        assertEquals(room, calls[1].callRoomId);
        // The expected page is the stored audio call URL with the room id appended; each side then
        // adds its own userName query, so the two loaded URLs differ only there.
        String page = PreferenceStore.getInstance(TestUsers.context()).loadObject(SettingsBean.class, "app_data").getAudioCallUrl() + room;
        assertEquals(page + "?userName=" + alice.getUsername(), shadowOf(calls[0].webView).getLastLoadedUrl());
        assertEquals(page + "?userName=" + bob.getUsername(), shadowOf(calls[1].webView).getLastLoadedUrl());
    }

    @Test
    public void endingRemovesEntryAndWritesHistoryAndMinutes() {
        RandomAudioCallFragment creator = match()[0];
        // The end-of-call writes are made as alice, the entry's creator.
        TestUsers.signIn(alice);
        WebView page = creator.webView;
        // A Robolectric WebView loads nothing, so the page-finished callback is called by hand
        // with the last loaded URL; then 61 seconds of main-looper time pass, just over one
        // minute, which the assertions expect to show as 1 talking minute and a history row of
        // "1".
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The end button asks for confirmation, and its positive button ends the call.
        creator.binding.endCall.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUsers.idle();
        assertNull(TestUsers.value("Audio Call Final/" + alice.getuId()));
        assertEquals(1L, TestUsers.value("Users/" + alice.getuId() + "/talkingmin"));
        // The flag is ORed across every history row, so any one row with audio type, RANDOM source
        // and "1" minute makes it true.
        boolean row = false;
        for (CallHistoryBean h : HistoryDatabaseClass.getInstance(TestUsers.context()).getCallHistoryDao().getAll())
            row |= h.getCallType().equals("AUDIO Call") && h.getSource().equals("RANDOM") && h.getTalkingMinutes().equals("1");
        assertTrue(row);
    }

    @Test
    public void cancellingRemovesEntry() {
        aliceScreen = search(alice);
        TestUsers.idle();
        RandomAudioCallSearch search = TestUsers.current(aliceScreen);
        // While searching, the back callback is enabled; cancelling must clear the entry and
        // disable it again.
        assertTrue(search.backCallback.isEnabled());
        search.binding.btnCancel.performClick();
        TestUsers.idle();
        assertNull(TestUsers.value("Audio Call Final/" + alice.getuId()));
        assertFalse(search.backCallback.isEnabled());
    }

    /** alice waits, bob's search finds her entry; each side's listeners run as that user. */
    private RandomAudioCallFragment[] match() {
        aliceScreen = search(alice);
        TestUsers.idle();
        bobScreen = search(bob);
        RandomAudioCallSearch bobSearch = TestUsers.current(bobScreen);
        while (bobSearch.binding.progressBar.getVisibility() != View.GONE) shadowOf(Looper.getMainLooper()).runOneTask();
        // Signing in as alice before idling lets her side react to bob's match as herself.
        TestUsers.signIn(alice);
        TestUsers.idle();
        TestUsers.signIn(bob);
        // Then, as bob, 1.3 seconds of looper time are run, so work his side posts with a delay up
        // to that long runs before the fragments are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // Index 0 is alice's fragment, the creator's; index 1 is bob's.
        return new RandomAudioCallFragment[]{TestUsers.current(aliceScreen), TestUsers.current(bobScreen)};
    }

    /** Opens MainActivity as the user, goes from the dashboard to the search screen and presses Search. */
    private static Activity search(SelfUserBean user) {
        TestUsers.signIn(user);
        Activity main = TestUsers.launchMain().get();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment_activity_main);
        // The dashboard is made current first, and the search screen is then reached by following
        // the action from there.
        nav.navigate(R.id.navigation_dashboard);
        nav.navigate(R.id.action_navigation_dashboard_to_randomAudioCallSearch);
        // Idles so the search fragment and its binding exist before Search is pressed.
        TestUsers.idle();
        ((RandomAudioCallSearch) TestUsers.current(main)).binding.btnSearch.performClick();
        return main;
    }
}
