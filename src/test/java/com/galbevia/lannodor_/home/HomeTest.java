package com.galbevia.lannodor_.home;

import static com.galbevia.lannodor_.TestUsers.context;
import static com.galbevia.lannodor_.TestUsers.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.CreateCallBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.friendcalls.FriendCallTest;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.home.HomeFragment;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;
import io.socket.client.IO;
import io.socket.client.Socket;
import stubs.server.StandIns;

/**
 * Ann runs the Home tab; Bob is a plain socket.io client on the presence stand-in
 * that sends what Bob's app would send.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private SelfUserBean ann, bob;
    /**
     * Null until bobJoins runs; tearDown closes it only when it was set.
     */
    private Socket bobSocket;
    /** Last payload Bob's client received per event. */
    private final Map<String, JSONObject> bobGot = new ConcurrentHashMap<>();
    /**
     * Static, so it keeps counting across the tests of this class; it is incremented before bob's
     * sign-up and ann reuses the same number, giving bob1 and ann1 in the first test, then bob2
     * and ann2.
     */
    private static int users;
    /**
     * Every activity controller a test built; tearDown takes each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        // Drops the cached Room database instance so getInstance builds a new one for this test's
        // favorites and call history.
        HistoryDatabaseClass.instance = null;
        // Robolectric's media player needs media info for each data source; this provider returns
        // default info for every source, so players in the call screens can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        bob = TestUsers.signUp("bob" + ++users);
        ann = TestUsers.signUp("ann" + users);
    }

    @After
    public void tearDown() {
        // Closes bob's socket only if a test opened it, destroys each started activity, then idles
        // so work posted during destruction runs.
        if (bobSocket != null) bobSocket.close();
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        TestUsers.idle();
    }

    /** Bob's client joins the presence server and sends his profile with the given readiness. */
    private void bobJoins(boolean ready) throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives bob his own connection manager instead of sharing a cached one with other
        // sockets to the same address.
        options.forceNew = true;
        options.query = "token=bob-token";
        bobSocket = IO.socket(StandIns.presenceUrl() + "?userName=" + bob.getUsername(), options);
        // Handlers are attached before connect, so no early event is missed; each one keeps only
        // the latest payload for its event.
        for (String event : new String[]{"user-update", "user-add", "private-message", "private-btnRequestAccept", "talk-now-accepted"})
            bobSocket.on(event, args -> bobGot.put(event, (JSONObject) args[0]));
        bobSocket.connect();
        bobReady(ready);
    }

    private void bobReady(boolean ready) throws Exception {
        // update-user carries the whole profile; isReadyToTalk decides whether bob's row on Home
        // reads Talk Now or Invite, as the tests below check.
        bobSocket.emit("update-user", new JSONObject().put("name", "Bob").put("username", bob.getUsername()).put("uId", bob.getuId())
                .put("token", "bob-token").put("gender", "Male").put("isReadyToTalk", ready));
    }

    private void openHome() {
        ActivityController<MainActivity> controller = TestUsers.launchMain();
        started.add(controller);
        main = controller.get();
        // On launch the navigation host shows HomeFragment, so the current fragment is cast to it.
        home = TestUsers.current(main);
        await(() -> home.socket.connected() && present(ann) && (bobSocket == null || present(bob)));
    }

    /** Whether the presence stand-in lists the user (users left over from other test classes may be listed too). */
    private static boolean present(SelfUserBean user) {
        return StandIns.presenceUsers().values().stream().anyMatch(u -> user.getuId().equals(u.get("uId")));
    }

    /** Idles the main looper in 50 ms steps (delayed posts run) until the condition holds; fails after 10 s. */
    private static void await(BooleanSupplier condition) {
        // Wall-clock deadline, kept apart from the looper clock that idleFor advances.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            // idleFor moves Robolectric's clock 50 ms ahead and runs posts that fall due in that
            // window; the short real sleep gives socket threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The laid-out row of the list whose username text is the given one, or null. */
    private static View row(RecyclerView list, String username) {
        // Exact 1080 by 1920 measure and layout make the RecyclerView create and bind children for
        // the visible rows; only those children are searched, so a row past the screen gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (username.equals(((TextView) child.findViewById(R.id.tv_username)).getText().toString())) return child;
        }
        return null;
    }

    private View bobRow() {
        // The binding field named separator holds Home's user list, hence the cast to
        // RecyclerView.
        return row((RecyclerView) home.binding.separator, bob.getUsername());
    }

    private static String status(View row) {
        // A missing row yields null, so await conditions comparing a literal with equals stay
        // false until the row appears.
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_call_status)).getText().toString();
    }

    private InviteAudioCallActivity startedCall() {
        // Robolectric records the intent Home starts instead of launching it, so the activity is
        // built here from that intent after its class is checked.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteAudioCallActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<InviteAudioCallActivity> controller = Robolectric.buildActivity(InviteAudioCallActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The invite user sheet Ann opens from Bob's row. */
    private HomeFragment.InviteUserInfoSheet openSheet() throws Exception {
        // bob joins not ready, so his row offers Invite, and its button opens the sheet.
        bobJoins(false);
        openHome();
        await(() -> "Invite".equals(status(bobRow())));
        bobRow().findViewById(R.id.btn_action_invite).performClick();
        TestUsers.idle();
        // The sheet may sit in Home's child fragment manager or in its parent's, so both are
        // searched before failing.
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof HomeFragment.InviteUserInfoSheet) return (HomeFragment.InviteUserInfoSheet) f;
        for (Fragment f : home.getParentFragmentManager().getFragments())
            if (f instanceof HomeFragment.InviteUserInfoSheet) return (HomeFragment.InviteUserInfoSheet) f;
        throw new AssertionError("no invite user sheet");
    }

    @Test
    public void readinessIsSeenByTheOtherUser() throws Exception {
        bobJoins(false);
        openHome();
        await(() -> "Invite".equals(status(bobRow())));
        // Changing bob's readiness on the open socket turns his row from Invite to Talk Now.
        bobReady(true);
        await(() -> "Talk Now".equals(status(bobRow())));

        // Ann turns ready: the switch opens the status dialog, whose search button sends her ready.
        ((SwitchCompat) home.binding.statusText).setChecked(true);
        // Checking the switch only opens the status dialog; readiness is sent when its search
        // button is pressed.
        assertTrue(home.audioCallDialog.isShowing());
        home.audioDialogSearchBT.performClick();
        // bob's client receives user-update carrying ann's username and her new readiness.
        await(() -> bobGot.containsKey("user-update") && bobGot.get("user-update").optBoolean("isReadyToTalk"));
        assertEquals(ann.getUsername(), bobGot.get("user-update").optString("username"));
    }

    @Test
    public void talkNowRequestReachesTheReadyUser() throws Exception {
        bobJoins(true);
        openHome();
        await(() -> "Talk Now".equals(status(bobRow())));
        // The call button on a ready user's row sends private-message with ann's uid to bob and
        // keeps the connecting dialog open while she waits.
        bobRow().findViewById(R.id.btn_action_call).performClick();
        await(() -> bobGot.containsKey("private-message"));
        assertEquals(ann.getuId(), bobGot.get("private-message").optString("uId"));
        assertTrue(home.connectingDialog.isShowing());
    }

    @Test
    public void cancelledRequestStopsOnlyItsOwnCountdown() throws Exception {
        bobJoins(true);
        IO.Options options = new IO.Options();
        options.forceNew = true;
        // A third client, carl, with a fixed uid, so that two requests can be pending at the same
        // time.
        Socket carlSocket = IO.socket(StandIns.presenceUrl() + "?userName=carl", options);
        carlSocket.connect();
        carlSocket.emit("update-user", new JSONObject().put("username", "carl").put("uId", "carlUid").put("token", "carl-token"));
        try {
            openHome();
            // The request names Home's socket id as its target and adds one row to the invite
            // dialog.
            bobSocket.emit("request", new JSONObject().put("uId", bob.getuId()).put("id", home.socket.id()));
            await(() -> home.inviteAdapter.getItemCount() == 1);
            carlSocket.emit("request", new JSONObject().put("uId", "carlUid").put("id", home.socket.id()));
            await(() -> home.inviteAdapter.getItemCount() == 2);
            // Laying the rows out binds them and starts both countdowns, Carl's last.
            row(home.inviteDialog.findViewById(R.id.rv_invite), "carl");

            // bob cancels his request; only his row leaves the list, and carl's stays.
            bobSocket.emit("private-btnCancel", new JSONObject().put("id", home.socket.id()));
            await(() -> home.inviteAdapter.getItemCount() == 1);
            // After 17 s of looper time carl's own countdown has run out and removed his row as
            // well, so the count reaches 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
            assertEquals(0, home.inviteAdapter.getItemCount());
        } finally {
            carlSocket.close();
        }
    }

    @Test
    public void acceptFromInviteDialogOpensTheCall() throws Exception {
        bobJoins(true);
        openHome();
        bobSocket.emit("request", new JSONObject().put("uId", bob.getuId()).put("id", home.socket.id()));
        // The dialog must be showing with exactly bob's request before its row is clicked.
        await(() -> home.inviteDialog.isShowing() && home.inviteAdapter.getItemCount() == 1);

        View invite = row(home.inviteDialog.findViewById(R.id.rv_invite), bob.getUsername());
        // Accepting sends private-btnRequestAccept to bob's client.
        invite.findViewById(R.id.btn_accept).performClick();
        await(() -> bobGot.containsKey("private-btnRequestAccept"));
        // Bob's app is still waiting, so it confirms; Ann then writes the call record.
        bobSocket.emit("talk-now-accepted", new JSONObject().put("uId", bob.getuId()).put("id", home.socket.id()));
        // Once bob confirms, ann writes invite call/<her uid> with bob's uid as joinId.
        await(() -> value("invite call/" + ann.getuId() + "/joinId") != null);
        assertEquals(bob.getuId(), value("invite call/" + ann.getuId() + "/joinId"));

        InviteAudioCallActivity call = startedCall();
        assertEquals(bob.getuId(), call.selectedUser.getuId());
        // The channel id hashes the uid pair after sorting, so it does not depend on argument
        // order; this test passes ann first and the next test passes bob first for the same call.
        assertEquals(AppUtils.hashSortedPair(ann.getuId(), bob.getuId()), call.channelId);
    }

    @Test
    public void requesterReachesTheSameCallWhenAccepted() throws Exception {
        bobJoins(true);
        openHome();
        await(() -> "Talk Now".equals(status(bobRow())));
        bobRow().findViewById(R.id.btn_action_call).performClick();
        await(() -> bobGot.containsKey("private-message"));
        // Bob accepts; Ann confirms she still waits, and Bob's app writes its call record for her.
        bobSocket.emit("private-btnRequestAccept", new JSONObject().put("id", home.socket.id()));
        await(() -> bobGot.containsKey("talk-now-accepted"));
        // The record bob's app would write: invite call/<bob uid>, with bob as creator and ann as
        // joiner.
        FirebaseDatabase.getInstance().getReference("invite call").child(bob.getuId())
                .setValue(new CreateCallBean(bob.getuId(), ann.getuId()));

        // The connecting dialog closes once ann's side moves on to the call.
        await(() -> !home.connectingDialog.isShowing());
        InviteAudioCallActivity call = startedCall();
        assertEquals(bob.getuId(), call.selectedUser.getuId());
        assertEquals(AppUtils.hashSortedPair(bob.getuId(), ann.getuId()), call.channelId);
    }

    private TopPikUserBean bobAsPeer() {
        // The peer bean as Home passes it: uid, display name and username.
        TopPikUserBean peer = new TopPikUserBean();
        peer.setuId(bob.getuId());
        peer.setName("Bob");
        peer.setUsername(bob.getUsername());
        return peer;
    }

    /** Ann's call screen with Bob, started as Home starts it. */
    private InviteAudioCallActivity callWithBob() {
        TopPikUserBean peer = bobAsPeer();
        ActivityController<InviteAudioCallActivity> controller = Robolectric.buildActivity(InviteAudioCallActivity.class,
                new Intent(context(), InviteAudioCallActivity.class).putExtra("selectedUser", (android.os.Parcelable) peer)).setup();
        started.add(controller);
        InviteAudioCallActivity call = controller.get();
        // The call screen writes a status node under Friend AUDIO/<channelId>; waiting for it
        // means the call is set up.
        TestUsers.waitFor(() -> value("Friend AUDIO/" + call.channelId + "/status") != null);
        return call;
    }

    @Test
    public void endingCountsTheCallAndTalkingMinutes() {
        InviteAudioCallActivity call = callWithBob();
        // Robolectric never loads pages, so onPageFinished is fired by hand and the call counts as
        // connected from here; 61 s of looper time then gives one full minute.
        shadowOf(call.webView).getWebViewClient().onPageFinished(call.webView, call.webView.getUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        call.binding.endCallButton.performClick();
        // Confirming the end dialog ends the call and writes ann's counters.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUsers.waitFor(() -> value("Users/" + ann.getuId() + "/talkingmin") != null);
        // One open talk and one talking minute are recorded for ann.
        assertEquals(1L, value("Users/" + ann.getuId() + "/opentalks"));
        assertEquals(1L, value("Users/" + ann.getuId() + "/talkingmin"));
        assertTrue(call.isCallEnded);
    }

    @Test
    public void destroyedCallScreenStopsFollowingTheCall() {
        InviteAudioCallActivity call = callWithBob();
        // The screen is taken out of started and destroyed before its call node is removed;
        // opentalks still reads 0 afterwards, so the removal was not handled as an ended call.
        started.remove(started.size() - 1).pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("Friend AUDIO").child(call.channelId).removeValue();
        TestUsers.idle();
        assertEquals(0L, value("Users/" + ann.getuId() + "/opentalks"));
    }

    /** The talk-now call fragment, opened by its navigation id, times the call and ends it from its end button. */
    @Test
    public void talkNowCallFragmentTimesAndEndsTheCall() {
        // The call record bob's app would write, stored under his uid, which is also the callId
        // argument below.
        FirebaseDatabase.getInstance().getReference("invite call").child(bob.getuId()).setValue(new CreateCallBean(bob.getuId(), ann.getuId()));
        ActivityController<MainActivity> controller = TestUsers.launchMain();
        started.add(controller);
        Bundle args = new Bundle();
        // The fragment reads the peer under user and the call record key under callId.
        args.putParcelable("user", bobAsPeer());
        args.putString("callId", bob.getuId());
        Navigation.findNavController(controller.get(), R.id.nav_host_fragment_activity_main).navigate(R.id.audioCallFragment, args);
        TestUsers.idle();
        AudioCallFragment call = TestUsers.current(controller.get());
        // A failed page load is retried 3 s later without counting another open talk.
        FriendCallTest.pageLoadFailed(call.webView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the retry ann has one open talk, not two.
        assertEquals(1L, value("Users/" + ann.getuId() + "/opentalks"));
        shadowOf(call.webView).getWebViewClient().onPageFinished(call.webView, call.webView.getUrl());
        // 121 s after the page load the timer reads 02:, and ending now counts 2 whole minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(call.binding.tvCallTimer.getText().toString().startsWith("02:"));

        call.binding.endCall.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUsers.waitFor(() -> value("Users/" + ann.getuId() + "/talkingmin") != null);
        assertEquals(2L, value("Users/" + ann.getuId() + "/talkingmin"));
        // Ending the call removes the call record under bob's uid.
        assertNull(value("invite call/" + bob.getuId()));
        // A summary dialog is left showing, with bob's username as its message.
        Dialog summary = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(summary.isShowing());
        assertEquals(bob.getUsername(), ((TextView) summary.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void ratingAfterTheOtherSideHangsUpCountsForThePeer() {
        InviteAudioCallActivity call = callWithBob();
        // Bob hangs up: his side removes the call's status node.
        FirebaseDatabase.getInstance().getReference("Friend AUDIO").child(call.channelId).removeValue();
        // Removing the status node ends the call on ann's side and brings up the rating dialog.
        TestUsers.waitFor(() -> call.isCallEnded);

        Dialog rating = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Rating up adds one to bob's rating, and one call history row is stored locally.
        rating.findViewById(R.id.btn_rating_up).performClick();
        TestUsers.waitFor(() -> value("Users/" + bob.getuId() + "/rating") != null);
        assertEquals(1L, value("Users/" + bob.getuId() + "/rating"));
        assertEquals(1, HistoryDatabaseClass.getInstance(context()).getCallHistoryDao().getAll().size());
    }

    @Test
    public void reportFromTheUserSheetReachesTheReportEndpoint() throws Exception {
        HomeFragment.InviteUserInfoSheet sheet = openSheet();
        // Counting reports before the click keeps leftovers from earlier tests out of the check.
        int before = StandIns.reports().size();
        sheet.binding.btnReport.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText message = (EditText) shadowOf(dialog).getView();
        // Padded on purpose: the stored description is trimmed to rude.
        message.setText(" rude ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUsers.waitFor(() -> StandIns.reports().size() > before);
        Map<String, String> report = StandIns.reports().get(StandIns.reports().size() - 1);
        assertEquals(ann.getUsername(), report.get("reportedBy"));
        assertEquals(bob.getUsername(), report.get("reportedTo"));
        assertEquals("rude", report.get("description"));
    }

    @Test
    public void heartStoresTheFavoriteInRoom() throws Exception {
        HomeFragment.InviteUserInfoSheet sheet = openSheet();
        sheet.binding.ivHeart.performClick();
        // Checked straight after the click with no idling, so the favorite row for bob's uid is
        // already stored in Room.
        assertTrue(HistoryDatabaseClass.getInstance(context()).getFavoriteDao().findByUId(bob.getuId()).isFavorite());
    }

    @Test
    public void adminBansAUserFromTheList() throws Exception {
        // Storing ann's uid as admin_uid makes the ban button visible on every user row.
        PreferenceStore.putString("admin_uid", ann.getuId());
        bobJoins(false);
        openHome();
        await(() -> bobRow() != null);
        View ban = bobRow().findViewById(R.id.button);
        assertEquals(View.VISIBLE, ban.getVisibility());
        ban.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming writes the string ban under bob's user node, which waitFor polls for.
        TestUsers.waitFor(() -> "ban".equals(value("Users/" + bob.getuId() + "/ban")));
    }

    @Test
    public void profileWithoutGenderIsSentToEditProfile() {
        // A profile with no gender, saved as user_self_data, makes the launch land on the edit
        // profile screen.
        ann.setGender(null);
        PreferenceStore.putObject(ann, "user_self_data", SelfUserBean.class);
        ActivityController<MainActivity> controller = TestUsers.launchMain();
        started.add(controller);
        main = controller.get();
        assertEquals(R.id.editProfileFragment,
                Navigation.findNavController(main, R.id.nav_host_fragment_activity_main).getCurrentDestination().getId());
    }

    /**
     * Play's review service needs the Play Store app, which the test device lacks; the factory hands out
     * Play's own FakeReviewManager instead, recording where the flow is launched.
     */
    @Implements(ReviewManagerFactory.class)
    public static class PlayReviewFactory {
        /**
         * Static so the test can read them after the app has obtained its manager through this
         * factory.
         */
        static Activity launchedOn;
        static Task<Void> launch;

        @Implementation
        protected static ReviewManager create(Context context) {
            // FakeReviewManager completes the Play rating flow locally; only launchReviewFlow is
            // wrapped, to record the activity and keep the task.
            return new FakeReviewManager(context) {
                @Override
                public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                    launchedOn = activity;
                    return launch = super.launchReviewFlow(activity, info);
                }
            };
        }
    }

    /**
     * The lannodor.* addresses set when this class loads. The review test runs in a Robolectric sandbox of its
     * own (the factory is instrumented only there), whose stand-ins reset these JVM-wide properties; they are
     * put back for the tests of the shared sandbox.
     */
    private static final Map<String, String> sharedAddresses = new ConcurrentHashMap<>();

    static {
        // Copies every lannodor.* system property as it stands when the class loads.
        for (String key : System.getProperties().stringPropertyNames())
            if (key.startsWith("lannodor.")) sharedAddresses.put(key, System.getProperty(key));
    }

    @Test
    @Config(shadows = PlayReviewFactory.class, instrumentedPackages = "com.google.android.play.core.review")
    public void homeLaunchesThePlayReviewFlow() {
        try {
            ActivityController<MainActivity> controller = TestUsers.launchMain();
            started.add(controller);
            // Home starts the Play rating flow on MainActivity itself during launch.
            assertSame(controller.get(), PlayReviewFactory.launchedOn);
            // The fake launches only with the ReviewInfo its own request returned.
            assertTrue(PlayReviewFactory.launch.isSuccessful());
        } finally {
            StandIns.stop();
            sharedAddresses.forEach(System::setProperty);
        }
    }
}
