package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.value;
import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.services.ExampleService;
import com.galbevia.lannodor_.services.MyFirebaseMessagingService;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.NetworkWatcher;
import app.prefs.PreferenceStore;

/** What the app process and MainActivity keep in step on start and resume. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    private SelfUserBean ann;

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
        ann = TestUsers.signUp("ann");
    }

    @After
    public void tearDown() {
        TestUsers.closeAll();
    }

    private static Application app() {
        return (Application) TestUsers.context();
    }

    private static NotificationManager notifications() {
        return app().getSystemService(NotificationManager.class);
    }

    /**
     * Binds the preferences to this test's application before reading them: screens left over from earlier tests
     * (e.g. home list rows) may have bound them to their own application since.
     */
    private static PreferenceStore prefs() {
        return PreferenceStore.getInstance(TestUsers.context());
    }

    /** The next start of the given service, skipping others; null when there is none. */
    static Intent startedService(Class<?> service) {
        Intent started;
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(service.getName())) return started;
        }
        return null;
    }

    @Test
    public void appRegistersNetworkWatcherAndNotificationChannels() {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().stream().anyMatch(NetworkWatcher.class::isInstance));
        assertEquals("Incoming Call", notifications().getNotificationChannel("notification_channel_call").getName());
        assertEquals("Incoming Chat", notifications().getNotificationChannel("notification_channel_chat").getName());
    }

    @Test
    public void mainActivityStoresMainSettings() {
        SettingsBean stale = PreferenceStore.loadObject(SettingsBean.class, "app_data");
        String served = stale.getPrivacyPolicyUrl();
        stale.setPrivacyPolicyUrl("https://stale.example/privacy");
        PreferenceStore.putObject(stale, "app_data", SettingsBean.class);
        TestUsers.launchMain();
        waitFor(() -> served.equals(prefs().loadObject(SettingsBean.class, "app_data").getPrivacyPolicyUrl()));
    }

    @Test
    public void presenceIsOnlineWhileResumedAndLastSeenWhenPaused() {
        ActivityController<MainActivity> main = TestUsers.launchMain();
        assertEquals("Online", value("Users Online/" + ann.getuId()));
        main.pause();
        assertTrue(String.valueOf(value("Users Online/" + ann.getuId())).matches("\\d{13}"));
        main.resume();
    }

    @Test
    public void newerAppVersionForcesUpdateDialogThatOpensStore() {
        FirebaseDatabase.getInstance().getReference("App Version/mainUpdate").setValue(84);
        MainActivity main = TestUsers.<MainActivity>launchMain().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void adminUidIsCopiedToPreferences() {
        FirebaseDatabase.getInstance().getReference("admin_account").setValue("adminUid");
        TestUsers.launchMain();
        waitFor(() -> prefs().getString("admin_uid").equals("adminUid"));
    }

    @Test
    public void secureEnvironmentServiceShowsShieldNotification() {
        TestUsers.launchMain();
        Intent start = startedService(ExampleService.class);
        ExampleService service = Robolectric.buildService(ExampleService.class, start).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(155, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Secure", shown.getChannelId());
        assertEquals("Secure environment", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ann.getName(), shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(shown.getLargeIcon());
    }

    @Test
    public void disabledNotificationsAndChannelsSendUserToSettings() {
        shadowOf(notifications()).setNotificationsEnabled(false);
        ActivityController<MainActivity> controller = TestUsers.launchMain();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Enable Notifications", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUsers.idle();
        Intent appSettings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
        assertEquals("package:" + app().getPackageName(), appSettings.getDataString());

        shadowOf(notifications()).setNotificationsEnabled(true);
        notifications().createNotificationChannel(new NotificationChannel("notification_channel_chat", "Incoming Chat",
                NotificationManager.IMPORTANCE_NONE));
        controller.pause().resume();
        TestUsers.idle();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Incoming Chat Notification", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUsers.idle();
        Intent channelSettings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channelSettings.getAction());
        assertEquals("notification_channel_chat", channelSettings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void refreshedTokenIsStoredAndWrittenToUserRecord() {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        PreferenceStore.putString("firebase_token", "");
        Robolectric.buildService(MyFirebaseMessagingService.class, startedService(MyFirebaseMessagingService.class))
                .create().startCommand(0, 1);
        waitFor(() -> prefs().getString("firebase_token").equals(token));

        FirebaseDatabase.getInstance().getReference("Users").child(ann.getuId()).child("token").setValue("old-token");
        ann.setToken("old-token");
        PreferenceStore.putObject(ann, "user_self_data", SelfUserBean.class);
        shadowOf(app()).grantPermissions(DashboardFragment.REQUIRED_PERMISSIONS);
        TestUsers.<MainActivity>launchMain().get().binding.navView.setSelectedItemId(R.id.navigation_dashboard);
        waitFor(() -> token.equals(value("Users/" + ann.getuId() + "/token"))
                && token.equals(prefs().loadObject(SelfUserBean.class, "user_self_data").getToken()));
    }
}
