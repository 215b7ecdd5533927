/*
 * Plays a friend call inside one install: caller steps run as ann, and TestUsers.signIn switches
 * to bob before his screens run and back afterwards. call() opens the private chat and places the
 * call. deliver() hands pushes to MyFirebaseMessagingService until it meets a CallService start.
 * ring() runs that service as bob and returns its foreground notification, and accept() fires its
 * Accept action and opens both call screens. Tests then read the Friend AUDIO and Friend Video
 * database nodes keyed by the room id, plus call history rows flattened by history(). The in-app
 * and meeting tests seed or open those nodes directly instead.
 */
package com.galbevia.lannodor_.friendcalls;

import static com.galbevia.lannodor_.TestUsers.context;
import static com.galbevia.lannodor_.TestUsers.value;
import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.services.CallService;
import com.galbevia.lannodor_.services.MyFirebaseMessagingService;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.twilio.audioswitch.AudioDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

/**
 * Ann calls her friend Bob from the private chat. Both run in this one install (Bob's
 * token is this install's), so the push comes back here; Bob's side is played by signing Bob in
 * before his screens run, and Ann back in before hers.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendCallTest {
    private SelfUserBean ann, bob;
    private String room;
    /**
     * Set by call() and meeting(). accept() reads the activities this chat starts.
     */
    private PrivateChatActivity chat;
    /**
     * The outgoing call dialog. accept() and the cancel test wait for it to close.
     */
    private Dialog callerDialog;

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        HistoryDatabaseClass.instance = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        bob = TestUsers.signUp("bob");
        ann = TestUsers.signUp("ann");
        // The server key stored in the database. call() later waits for the key preference to be
        // longer than 5 characters, which this 15-character value meets.
        FirebaseDatabase.getInstance().getReference("Utils/fcm/key").setValue("test-server-key");
        // The room id that keys the call nodes and that the screens are checked to carry.
        room = AppUtils.hashSortedPair(ann.getuId(), bob.getuId());
    }

    @After
    public void tearDown() {
        TestUsers.closeAll();
    }

    /** Ann opens the chat with Bob and places the call from its call button; the outgoing dialog stays up. */
    private Intent call(boolean video) {
        Intent open = new Intent(context(), PrivateChatActivity.class)
                .putExtra("friendsBean", (Parcelable) new FriendsBean(bob.getuId(), bob.getName(), bob.getProfile()));
        chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().get();
        // Places the call only once the chat has its room and the key preference is filled.
        waitFor(() -> chat.chatRoomName != null && PreferenceStore.getString("key").length() > 5);
        // Clears earlier service starts, so deliver() sees only those this call causes.
        shadowOf(app()).clearStartedServices();
        (video ? chat.binding.videoCallButton : chat.binding.audioCallButton).performClick();
        // The call button raises a dialog whose btn_Call places the call. The dialog stays showing
        // while the call rings.
        callerDialog = ShadowDialog.getLatestDialog();
        callerDialog.findViewById(R.id.btn_Call).performClick();
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] callService = new Intent[1];
        // Each poll drains pending service starts, delivering pushes, until CallService's start
        // turns up.
        waitFor(() -> (callService[0] = deliver(CallService.class)) != null);
        return callService[0];
    }

    /**
     * Hands the pushes this install received to the messaging service, as the system starts it;
     * returns the first start of the given service that it meets, or null.
     */
    private static Intent deliver(Class<?> service) {
        Intent started;
        // getNextStartedService consumes each start, so starts before a match are handled once and
        // those after it stay queued for the next call.
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (name.equals(service.getName())) return started;
            // Runs a push start through create and onStartCommand as the system would. This can
            // queue further starts, which the same loop then reads.
            if (name.equals(MyFirebaseMessagingService.class.getName()))
                Robolectric.buildService(MyFirebaseMessagingService.class, started).create().startCommand(0, 1);
        }
        // Null when the queue empties without a match, so waitFor can poll again.
        return null;
    }

    /** Bob's device: the call push starts CallService, which posts the ringing notification. */
    private Notification ring(Intent callService) {
        // Bob is signed in first because the service runs as the receiving device.
        TestUsers.signIn(bob);
        CallService service = Robolectric.buildService(CallService.class, callService).create().startCommand(0, 1).get();
        // Lets work the service posted finish before its notification is read.
        TestUsers.idle();
        return shadowOf(service).getLastForegroundNotification();
    }

    private static Intent action(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            // Returns the intent saved in the matching action's PendingIntent. If no title
            // matches, it throws with the missing title.
            if (action.title.toString().equals(title)) return shadowOf(action.actionIntent).getSavedIntent();
        }
        throw new AssertionError("no action " + title);
    }

    /** Accept on Bob's notification opens his call screen; Ann's dialog then opens hers. Returns Bob's, Ann's. */
    private <T extends Activity> List<T> accept(Notification notification, Class<T> screen) {
        // Accept's intent opens bob's screen directly. After it, ann's dialog is expected to
        // close.
        T bobScreen = Robolectric.buildActivity(screen, action(notification, "Accept")).setup().get();
        waitFor(() -> !callerDialog.isShowing());
        // Ann's call screen is started from the chat activity, so it is read from there.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Ann is signed back in before her screen is set up.
        TestUsers.signIn(ann);
        // Index 0 is bob's screen and index 1 is ann's.
        return List.of(bobScreen, Robolectric.buildActivity(screen, next).setup().get());
    }

    private static List<String> history() {
        List<String> rows = new ArrayList<>();
        for (CallHistoryBean row : HistoryDatabaseClass.getInstance(context()).getCallHistoryDao().getAll()) {
            // Each row becomes type/source/user, for example "AUDIO Call Receive/CALL RECEIVE/"
            // followed by ann's id.
            rows.add(row.getCallType() + "/" + row.getSource() + "/" + row.getUserid());
        }
        return rows;
    }

    private static Application app() {
        return (Application) context();
    }

    @Test
    public void audioCallReachesFriendAsRingingNotification() {
        Intent callService = call(false);
        // Status is 0 right after the call is placed, before bob's side runs.
        assertEquals(0L, value("Friend AUDIO/" + room + "/status"));
        Notification notification = ring(callService);
        assertEquals("Open Talk Incoming Audio Call", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.CATEGORY_CALL, notification.category);
        // Receiving the call already writes a row carrying the caller's id.
        assertTrue(history().contains("AUDIO Call Receive/CALL RECEIVE/" + ann.getuId()));
        assertEquals(true, value("Friend AUDIO/" + room + "/ringing"));
    }

    @Test
    public void acceptOpensCallScreensOnBothSides() {
        List<AudioCallActivity> screens = accept(ring(call(false)), AudioCallActivity.class);
        // Accepting sets status to 1.
        assertEquals(1L, value("Friend AUDIO/" + room + "/status"));
        // Ann's screen carries the shared room as its chatId.
        assertEquals(room, screens.get(1).chatId);
    }

    @Test
    public void cancelRemovesCallAndClosesCallerDialog() {
        Notification notification = ring(call(false));
        // Cancel is a broadcast rather than an activity. It removes the room's whole call node and
        // closes ann's dialog.
        context().sendBroadcast(action(notification, "Cancel"));
        waitFor(() -> !callerDialog.isShowing());
        // A null value means the node was removed, not just reset.
        assertNull(value("Friend AUDIO/" + room));
    }

    @Test
    public void hangingUpWritesBothHistoryRows() {
        List<AudioCallActivity> screens = accept(ring(call(false)), AudioCallActivity.class);
        for (AudioCallActivity screen : screens) {
            WebView page = screen.webView;
            // Calls the page-finished callback directly on both screens, so each treats its call
            // page as loaded before hang-up.
            shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        }
        TestUsers.idle();
        // Bob's menu button asks to confirm, and the positive button ends the call.
        screens.get(0).binding.menuButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ann's screen finishing shows the hang-up reached the other side.
        waitFor(() -> screens.get(1).isFinishing());
        assertTrue(screens.get(0).isFinishing());
        // Both rows land in one table because both sides share this install's database.
        assertTrue(history().contains("AUDIO Call/FRIEND_OUTGOING/" + ann.getuId()));
        assertTrue(history().contains("AUDIO Call/INCOMING/" + bob.getuId()));
        assertNull(value("Friend AUDIO/" + room));
    }

    @Test
    public void videoCallRingsOpensAndHangsUp() {
        Notification notification = ring(call(true));
        assertEquals("Open Talk Incoming Video Call", notification.extras.getString(Notification.EXTRA_TEXT));
        List<IncomingVideoActivity> screens = accept(notification, IncomingVideoActivity.class);
        assertEquals(1L, value("Friend Video/" + room + "/status"));
        // The call page gets the camera, not other resources it asks for.
        String[][] granted = new String[1][];
        shadowOf(screens.get(0).binding.webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(screens.get(0).binding.webView.getUrl()); }
            // The page asks for the camera and protected media, and only the camera comes back.
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_PROTECTED_MEDIA_ID}; }
            public void grant(String[] resources) { granted[0] = resources; }
            public void deny() { granted[0] = new String[0]; }
        });
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, granted[0]);
        // primaryButton mutes by evaluating toggleAudio with "false" in the page.
        screens.get(0).binding.primaryButton.performClick();
        TestUsers.idle();
        assertEquals("javascript:toggleAudio(\"false\")", shadowOf(screens.get(0).binding.webView).getLastEvaluatedJavascript());
        // extraButton asks to confirm the hang-up.
        screens.get(0).binding.extraButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on bob's incoming row, then checks ann's outgoing row and the earlier receive row.
        waitFor(() -> history().contains("VIDEO Call/INCOMING/" + bob.getuId()));
        assertTrue(history().contains("VIDEO Call/FRIEND_OUTGOING/" + ann.getuId()));
        assertTrue(history().contains("VIDEO Call Receive/CALL RECEIVE/" + ann.getuId()));
        assertNull(value("Friend Video/" + room));
    }

    @Test
    public void chatPushShowsNotificationThatOpensTheChat() {
        // A chat push from bob to ann's token, signed with the key setUp stored.
        AppUtils.sendChatNotification(ann.getToken(), bob.getUsername(), "Hello Ann", null, bob.getuId(), ann.getuId(), "test-server-key");
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[1];
        // Each poll delivers pending pushes, then scans the posted notifications for one with text
        // Hello Ann.
        waitFor(() -> {
            deliver(CallService.class);
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if ("Hello Ann".equals(n.extras.getString(Notification.EXTRA_TEXT))) shown[0] = n;
            }
            return shown[0] != null;
        });
        // Opening the notification's saved intent must give a chat with bob, in the shared room,
        // that stays open.
        PrivateChatActivity opened = Robolectric.buildActivity(PrivateChatActivity.class,
                shadowOf(shown[0].contentIntent).getSavedIntent()).setup().get();
        assertEquals(bob.getuId(), opened.friend.getuId());
        assertEquals(room, opened.roomId);
        assertFalse(opened.isFinishing());
    }

    /** Inside the app, Bob accepts Ann's video call; the friend video fragment runs until Ann hangs up. */
    @Test
    public void inAppVideoAcceptRunsUntilTheCallerHangsUp() {
        MainActivity main = acceptVideoCallInApp();
        assertEquals(1L, value("Friend Video/" + room + "/status"));
        IncomingVideoCallFragment screen = TestUsers.current(main);
        // The fragment loads the video call url from the saved app_data settings.
        assertEquals(settings().getVideoCallUrl(), shadowOf(screen.binding.webView).getLastLoadedUrl());
        // Removing the room node acts as ann hanging up. The fragment then leaves the friend video
        // destination.
        FirebaseDatabase.getInstance().getReference("Friend Video").child(room).removeValue();
        waitFor(() -> main.navController.getCurrentDestination().getId() != R.id.videoCallingFragmentForFriend);
        // The incoming row here carries ann's id.
        assertTrue(history().contains("VIDEO Call/INCOMING/" + ann.getuId()));
    }

    /** Hanging up from the in-app video screen asks to confirm, then ends the call for both sides. */
    @Test
    public void inAppVideoHangUpEndsTheCall() {
        MainActivity main = acceptVideoCallInApp();
        IncomingVideoCallFragment screen = TestUsers.current(main);
        // Starts the call timer, then runs 61 seconds of main-looper time so that one talking
        // minute is recorded, asserted as 1 below.
        screen.viewModel.startTimer();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        screen.binding.extraButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // talkingmin appears once the hang-up has been saved for bob.
        waitFor(() -> value("Users/" + bob.getuId() + "/talkingmin") != null);
        // Hanging up removes the room's video node for both sides.
        assertNull(value("Friend Video/" + room));
        assertEquals(1L, value("Users/" + bob.getuId() + "/talkingmin"));
        assertTrue(history().contains("VIDEO Call/FRIEND_OUTGOING/" + ann.getuId()));
        waitFor(() -> main.navController.getCurrentDestination().getId() != R.id.videoCallingFragmentForFriend);
    }

    /** Bob, in the app, accepts Ann's ringing video call and reaches the friend video screen. */
    private MainActivity acceptVideoCallInApp() {
        TestUsers.signIn(bob);
        // The incoming call type is set to Video Call before launch.
        PreferenceStore.putString("incoming_call_type", "Video Call");
        // Seeds the node as a call ann created that has not been answered (status 0).
        FirebaseDatabase.getInstance().getReference("Friend Video").child(room).setValue(Map.of("status", 0, "createdBy", ann.getuId()));
        // navigate_to call_accept with ann as selectedUser. The room is passed as the bean's fifth
        // argument.
        MainActivity main = TestUsers.<MainActivity>launch(new Intent(context(), MainActivity.class).putExtra("navigate_to", "call_accept")
                .putExtra("selectedUser", (Parcelable) new FriendsBean(ann.getuId(), ann.getName(), ann.getuId(), null, room))).get();
        waitFor(() -> main.navController.getCurrentDestination().getId() == R.id.videoCallingFragmentForFriend);
        return main;
    }

    private static SettingsBean settings() {
        // Settings are read from the object saved under app_data.
        return PreferenceStore.getInstance(context()).loadObject(SettingsBean.class, "app_data");
    }

    /** Ann taps Bob's name in the chat header and joins their audio room at once, without ringing. */
    private AudioCallMeetingActivity meeting() {
        Intent open = new Intent(context(), PrivateChatActivity.class)
                .putExtra("friendsBean", (Parcelable) new FriendsBean(bob.getuId(), bob.getName(), bob.getProfile()));
        chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().get();
        // Tapping the header starts the meeting screen directly, with no call dialog.
        chat.binding.profileHeader.performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(AudioCallMeetingActivity.class.getName(), next.getComponent().getClassName());
        AudioCallMeetingActivity meeting = Robolectric.buildActivity(AudioCallMeetingActivity.class, next).setup().get();
        // Waits until the meeting has written the room's audio node.
        waitFor(() -> value("Friend AUDIO/" + room) != null);
        return meeting;
    }

    private static String meetingPage(String room, SelfUserBean user) {
        // For example, the audio call url, then the room, then ?userName= and the username.
        // Uri.encode escapes spaces and reserved characters in the name.
        return settings().getAudioCallUrl() + room + "?userName=" + Uri.encode(user.getUsername());
    }

    @Test
    public void meetingJoinsWithoutRingingAndLeavesOnConfirm() {
        AudioCallMeetingActivity meeting = meeting();
        // Joining without ringing writes only status 1 and no other fields.
        assertEquals(Map.of("status", 1L), value("Friend AUDIO/" + room));
        assertEquals(meetingPage(room, ann), shadowOf(meeting.webView).getLastLoadedUrl());
        // Marks the meeting page as finished loading, so the end call button acts on a live call.
        shadowOf(meeting.webView).getWebViewClient().onPageFinished(meeting.webView, meetingPage(room, ann));
        TestUsers.idle();
        meeting.binding.endCallBtn.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The meeting asks with its own leave wording.
        assertEquals("Are you sure you want to leave this meeting?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUsers.idle();
        assertTrue(meeting.isFinishing());
    }

    /** Mute goes to the page, the device chooser routes through AudioSwitch, PiP asks for the overlay first. */
    @Test
    public void meetingToolsMuteRouteAndPictureInPicture() {
        // A phone: an earpiece and a built-in speaker.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT, true);
        // Only a built-in speaker is reported as an output. The earpiece still appears in the list
        // searched below.
        shadowOf((AudioManager) context().getSystemService(Context.AUDIO_SERVICE)).setOutputDevices(
                List.of(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()));
        AudioCallMeetingActivity meeting = meeting();

        // The mic button mutes through the page and swaps to the mic-off icon.
        meeting.binding.micButton.performClick();
        TestUsers.idle();
        assertEquals("javascript:toggleAudio(\"false\")", shadowOf(meeting.webView).getLastEvaluatedJavascript());
        assertEquals(R.drawable.ic_mic_off, shadowOf(meeting.binding.micButton.getDrawable()).getCreatedFromResId());

        // The speakerphone is selected when the meeting starts.
        assertTrue(meeting.audioSwitch.getSelectedAudioDevice() instanceof AudioDevice.Speakerphone);
        // The speaker button opens a chooser of the available devices.
        meeting.binding.speakerButton.performClick();
        List<AudioDevice> devices = meeting.audioSwitch.getAvailableAudioDevices();
        // The chooser's items are taken in the same order as getAvailableAudioDevices, so the
        // earpiece's index there is the item to click.
        int earpiece = 0;
        while (!(devices.get(earpiece) instanceof AudioDevice.Earpiece)) earpiece++;
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(earpiece);
        assertTrue(meeting.audioSwitch.getSelectedAudioDevice() instanceof AudioDevice.Earpiece);
        // Leaving the speakerphone shows the speaker-off icon.
        assertEquals(R.drawable.ic_speaker_off, shadowOf(meeting.binding.speakerButton.getDrawable()).getCreatedFromResId());

        // PiP first asks for the overlay permission. Granting canDrawOverlays and returning
        // RESULT_OK puts the screen into picture-in-picture.
        meeting.binding.pipButton.performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(meeting).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(meeting).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertTrue(meeting.isInPictureInPictureMode());
    }

    /** 3 s after a load error the page is blanked and the call page loaded again, which then starts the call. */
    @Test
    public void meetingReloadsTheCallPageAfterAnError() {
        AudioCallMeetingActivity meeting = meeting();
        WebView page = meeting.webView;
        // A plain successful load of the current page leaves pageLoaded false.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        assertFalse(meeting.pageLoaded);
        pageLoadFailed(page);
        // idle() runs only what is due now, so the 3-second retry has not run yet.
        TestUsers.idle();
        assertFalse(meeting.pageLoaded);
        // Advancing the main looper 3 seconds runs the retry, which reloads the meeting page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(meetingPage(room, ann), shadowOf(page).getLastLoadedUrl());
        assertTrue(meeting.pageLoaded);
    }

    /** Tells the page's client that loading the page itself failed (host not found), as the WebView does. */
    public static void pageLoadFailed(WebView page) {
        // A main-frame GET for the page's current url, so the client treats the failure as the
        // page itself failing.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(page.getUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        shadowOf(page).getWebViewClient().onReceivedError(page, request, new WebResourceError() {
            // Host lookup failure, the error a WebView reports when a name cannot be resolved.
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
    }
}
