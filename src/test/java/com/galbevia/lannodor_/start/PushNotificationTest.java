package com.galbevia.lannodor_.start;

import static com.galbevia.lannodor_.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.services.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import app.prefs.AppUtils;

/** Topic (the email one too), notification and notification-only pushes become notifications whose tap opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Before
    public void setUp() {
        TestUsers.startStandIns();
        TestUsers.reset();
    }

    @After
    public void tearDown() {
        TestUsers.closeAll();
    }

    /** Sends one push and lets the messaging service handle it, as the system starts it, until it is shown. */
    private static void receive(Runnable push) {
        NotificationManager manager = TestUsers.context().getSystemService(NotificationManager.class);
        int before = shadowOf(manager).getAllNotifications().size();
        push.run();
        waitFor(() -> {
            Intent started;
            while ((started = MainShellTest.startedService(MyFirebaseMessagingService.class)) != null)
                Robolectric.buildService(MyFirebaseMessagingService.class, started).create().startCommand(0, 1);
            return shadowOf(manager).getAllNotifications().size() > before;
        });
    }

    @Test
    public void pushesBecomeNotificationsThatOpenMain() {
        SelfUserBean ann = TestUsers.signUp("ann");
        TestUsers.launchMain();
        // one at a time: the service numbers its notifications by the current millisecond
        receive(() -> AppUtils.sendTopicNotification("Offer", "Half price today", "", "server-key", "promotional"));
        receive(() -> AppUtils.sendNotification("Bob", "Bob sent you a gift", null, "server-key", ann.getuId()));
        receive(() -> AppUtils.sendTopicNotification("Account", "Your email is verified", "", "server-key", Uri.encode(ann.getEmail())));
        receive(() -> FirebaseMessaging.deliver(FirebaseMessaging.getInstance().getToken().getResult(), Map.of(),
                Map.of("title", "News", "body", "Version 2 is out")));

        List<Notification> shown = shadowOf(TestUsers.context().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(Set.of("Half price today", "Bob sent you a gift", "Your email is verified", "Version 2 is out"),
                shown.stream().map(n -> n.extras.getString(Notification.EXTRA_TEXT)).collect(Collectors.toSet()));
        for (Notification notification : shown) {
            assertEquals("MyAppChannelId", notification.getChannelId());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
