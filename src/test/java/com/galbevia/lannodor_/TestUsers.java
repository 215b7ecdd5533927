package com.galbevia.lannodor_;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.prefs.PreferenceStore;
import stubs.server.StandIns;

/**
 * Shared test setup: the stand-ins, a signed-in user as sign-up leaves one, and MainActivity launched
 * the way LoginActivity launches it.
 */
public final class TestUsers {
    public static final String PASSWORD = "secret123";
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private TestUsers() {
    }

    /** Starts the HTTP and socket stand-ins once per JVM; the app's lannodor.* URLs then point at them. */
    public static void startStandIns() {
        try {
            StandIns.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts from nothing: a new, empty database and auth stand-in (the old ones, with their accounts and the
     * listeners of earlier tests' activities, are dropped), empty app preferences, an ANDROID_ID for the
     * device, and media players that load the app's raw sounds. Call it in @Before.
     */
    public static void reset() {
        awaitSettingsDownloads();
        launched.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        dropInstance(FirebaseAuth.class);
        dropInstance(FirebaseDatabase.class);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        PreferenceStore.getInstance(context());
        PreferenceStore.preferences.edit().clear().commit();
    }

    /**
     * Waits for the settings downloads (androidx.activity h_2 / l_2 on worker threads) that earlier tests'
     * activities started: ending later, they would bind the preferences to those tests' application.
     */
    private static void awaitSettingsDownloads() {
        Thread.getAllStackTraces().forEach((thread, frames) -> {
            if (thread == Thread.currentThread()) return;
            for (StackTraceElement frame : frames) {
                if (frame.getClassName().matches("androidx\\.activity\\.[hl]_2")) {
                    try {
                        thread.join(10_000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return;
                }
            }
        });
    }

    // The stand-ins keep one instance per process; the next getInstance() makes a fresh one.
    private static void dropInstance(Class<?> standIn) {
        try {
            Field instance = standIn.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the account &lt;username&gt;@example.test / PASSWORD through the auth stand-in and leaves it signed
     * in; writes Users/&lt;uid&gt; (name, username, gender "Male", email, uId, this install's FCM token) and
     * Usernames/&lt;username&gt;; stores user_self_data, firebase_token and app_data (the settings stand-in's JSON).
     */
    public static SelfUserBean signUp(String username) {
        startStandIns();
        FirebaseUser user = FirebaseAuth.getInstance()
                .createUserWithEmailAndPassword(username + "@example.test", PASSWORD).getResult().getUser();
        SelfUserBean bean = new SelfUserBean();
        bean.setName(username.substring(0, 1).toUpperCase() + username.substring(1));
        bean.setUsername(username);
        bean.setGender("Male");
        bean.setEmail(user.getEmail());
        bean.setuId(user.getUid());
        bean.setToken(FirebaseMessaging.getInstance().getToken().getResult());
        FirebaseDatabase.getInstance().getReference("Users").child(bean.getuId()).setValue(bean);
        FirebaseDatabase.getInstance().getReference("Usernames").child(username).setValue(bean.getuId());
        PreferenceStore.getInstance(context());
        PreferenceStore.putString("firebase_token", bean.getToken());
        PreferenceStore.putObject(bean, "user_self_data", SelfUserBean.class);
        storeSettings();
        idle();
        return bean;
    }

    /** Signs the user in with the auth stand-in and stores them as user_self_data, as sign-in does. */
    public static void signIn(SelfUserBean user) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(user.getEmail(), PASSWORD);
        PreferenceStore.getInstance(context());
        PreferenceStore.putObject(user, "user_self_data", SelfUserBean.class);
    }

    /** Reads the settings stand-in's JSON into SettingsBean and stores it under app_data, as the launcher does. */
    public static SettingsBean storeSettings() {
        startStandIns();
        try (Reader in = new InputStreamReader(new URL(System.getProperty("lannodor.settings.url")).openStream(), StandardCharsets.UTF_8)) {
            SettingsBean settings = new Gson().fromJson(in, SettingsBean.class);
            PreferenceStore.getInstance(context());
            PreferenceStore.putObject(settings, "app_data", SettingsBean.class);
            return settings;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts MainActivity (created, started, resumed, visible) with the intent LoginActivity starts it with. */
    public static <T extends Activity> ActivityController<T> launchMain() {
        return launch(new Intent(context(), mainActivityClass()));
    }

    /** Starts MainActivity with the given intent, e.g. one carrying navigate_to extras. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) mainActivityClass(), intent).setup();
        launched.add(controller);
        idle();
        return controller;
    }

    /**
     * Pauses, stops and destroys every MainActivity launched here, so its listeners and the home tab's presence
     * socket do not outlive the test. Call it in @After.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : launched) controller.pause().stop().destroy();
        launched.clear();
        idle();
    }

    // Looked up by name, so this helper compiles while MainActivity is still outside the build.
    private static Class<? extends Activity> mainActivityClass() {
        try {
            return Class.forName("com.galbevia.lannodor_.MainActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment that MainActivity's navigation host shows now. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T current(Activity main) {
        return (T) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The value stored at a database path (a String, Long, Boolean, Double or Map), or null. */
    public static Object value(String path) {
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot.getValue();
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return result[0];
    }

    /** Runs what is posted to the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (stand-ins answer on other threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
