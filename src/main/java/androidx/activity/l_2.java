package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.i1;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.v0;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.room.listeners.RoomWebViewClient;
import app.prefs.PreferenceStore;

import h2.c_2;

import j1.m_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import v1.c0_2;
import v1.f0_2;
import v1.g0_2;

/**
 * Runnable that performs one of several posted actions, chosen by {@code q}, on {@code r}.
 */
public final class l_2 implements Runnable {
    public final int q;
    public final Object r;

    public l_2(int kind, Object o) {
        this.q = kind;
        this.r = o;
    }

    /** Delivers the stored result, or its error to every failure listener. */
    private final void a() {
        // Nothing happens until a result is stored. A non-null value counts as success, and a null
        // value takes the error path.
        g0_2 task = (g0_2) this.r;
        f0_2 result = task.d;
        if (result != null) {
            Object value = result.a;
            if (value != null) {
                task.b(value);
                return;
            }
            Throwable th = result.b;
            synchronized (task) {
                // Listeners are copied and called under the task's lock. If there are none, the
                // error is only logged.
                ArrayList arrayList = new ArrayList(task.b);
                if (arrayList.isEmpty()) {
                    c_2.c("Lottie encountered an error but no failure listener was added:", th);
                    return;
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((c0_2) it.next()).onResult(th);
                }
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.q;
        Object target = this.r;
        switch (kind) {
            case 0:
                ((OnBackPressedDispatcher) target).b();
                return;
            case 1:
                ((Toolbar) target).l();
                return;
            case 2:
                ((i1) target).c(false);
                return;
            case 3:
                Activity activity = (Activity) target;
                int flag = a0.b_2.c;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    boolean recreated = true;
                    done: {
                        // From API 28 a plain recreate is used. Below that, the reflective path
                        // runs first, and any failure on it falls back to recreate().
                        if (sdkInt >= 28) {
                            Class<?> recreatorClass = a0.k_2.a;
                            activity.recreate();
                        } else {
                            Class<?> recreatorClass = a0.k_2.a;
                            boolean legacyRelaunch = sdkInt == 26 || sdkInt == 27;
                            Method relaunchMethod = a0.k_2.f;
                            unavailable: {
                                // On API 26 and 27 the reflected relaunch method is required.
                                // Every level below 28 also needs field e or d.
                                if ((!legacyRelaunch || relaunchMethod != null) && (a0.k_2.e != null || a0.k_2.d != null)) {
                                    failed: {
                                        Object token;
                                        Object receiver;
                                        Application application;
                                        a0.k_2.a_2 callbacks;
                                        try {
                                            token = a0.k_2.c.get(activity);
                                            // A null token or receiver means this path is
                                            // unavailable, and the activity falls back to a plain
                                            // recreate.
                                            if (token == null) {
                                                break unavailable;
                                            }
                                            receiver = a0.k_2.b.get(activity);
                                            if (receiver == null) {
                                                break unavailable;
                                            }
                                            application = activity.getApplication();
                                            callbacks = new a0.k_2.a_2(activity);
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                        } catch (Throwable th) {
                                            break failed;
                                        }
                                        Handler handler = a0.k_2.g;
                                        try {
                                            // Callbacks are registered before the relaunch. Their
                                            // cleanup is posted in finally, so it runs even when
                                            // the relaunch throws.
                                            handler.post(new a0.h_2(callbacks, token));
                                            try {
                                                if (legacyRelaunch) {
                                                    // Argument positions must match the reflected
                                                    // method's signature, so keep this order and these
                                                    // types.
                                                    Object[] args = new Object[9];
                                                    args[0] = token;
                                                    args[1] = null;
                                                    args[2] = null;
                                                    args[3] = 0;
                                                    Boolean bool = Boolean.FALSE;
                                                    args[4] = bool;
                                                    args[5] = null;
                                                    args[6] = null;
                                                    args[7] = bool;
                                                    args[8] = bool;
                                                    relaunchMethod.invoke(receiver, args);
                                                } else {
                                                    activity.recreate();
                                                }
                                            } finally {
                                                handler.post(new a0.i_2(application, callbacks));
                                            }
                                            break done;
                                        } catch (Throwable th) {
                                            // fall back to a plain recreate below
                                        }
                                    }
                                }
                            }
                            // This line is reached only when the reflective path was skipped or
                            // failed; break done jumps past it on success.
                            recreated = false;
                        }
                    }
                    if (!recreated) {
                        activity.recreate();
                    }
                }
                return;
            case 4:
                ((androidx.emoji2.text.l_2.b_2) target).c();
                return;
            case 5:
                ArrayList arrayList = (ArrayList) target;
                t9.g_2.f(arrayList, "$transitioningViews");
                l0_2.b(arrayList, 4);
                return;
            case 6:
                Context context = (Context) target;
                // Zero core threads, one maximum thread and a 0 ms keep-alive make the worker end
                // as soon as the queue drains. A fresh pool is made on every run.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                threadPoolExecutor.execute(new e.h_2(context, 1));
                return;
            case 7:
                j1.i_2 liveData = (j1.i_2) target;
                t9.g_2.f(liveData, "this$0");
                j1.g_2 tracker = liveData.b;
                j1.g_2.c_2 observer = liveData.e;
                if (observer != null) {
                    tracker.getClass();
                    j1.g_2.d removed;
                    // Removal happens under the lock on j, while the follow-up work runs outside
                    // it.
                    synchronized (tracker.j) {
                        removed = tracker.j.f(observer);
                    }
                    if (removed != null) {
                        j1.g_2.b_2 counter = tracker.i;
                        int[] tableIds = removed.b;
                        // The callee gets a copy of the table ids, so it cannot alter the removed
                        // entry's array.
                        if (counter.c(Arrays.copyOf(tableIds, tableIds.length))) {
                            m_2 database = tracker.a;
                            n1.b_2 connection = database.a;
                            // d() runs only when the counter reports true and the database
                            // connection is open. Otherwise removal is the only effect.
                            if (connection != null && connection.isOpen()) {
                                tracker.d(database.h().v0());
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                t9.g_2.j("observer");
                throw null;
            case 8:
                a();
                return;
            case 10:
                SideSheetBehavior.c_2 stateRunnable = (SideSheetBehavior.c_2) target;
                // The pending flag is cleared before deciding, so the same runnable can be posted
                // again.
                stateRunnable.b = false;
                SideSheetBehavior sideSheetBehavior = stateRunnable.this$0;
                r0.c_2 helper = sideSheetBehavior.i;
                // While the helper's g() is true, the same target state is applied again through
                // a(); otherwise s() is called only when h is 2.
                if (helper != null && helper.g()) {
                    stateRunnable.a(stateRunnable.a);
                    return;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.s(stateRunnable.a);
                    return;
                } else {
                    return;
                }
            case 11:
                ((y6.f_2) target).t(true);
                return;
            case 12:
                ((com.google.android.material.timepicker.c_2) target).l();
                return;
            case 13:
                FirebaseInstallations.b((FirebaseInstallations) target);
                return;
            case 14:
                LoginActivity loginActivity = (LoginActivity) target;
                int mode = LoginActivity.DEFAULT_MODE;
                loginActivity.getClass();
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("https://settings-host.example/home/settings.json").openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine != null) {
                            sb.append(readLine);
                        } else {
                            bufferedReader.close();
                            httpURLConnection.disconnect();
                            String json = sb.toString();
                            SettingsBean settingsBean = (SettingsBean) new Gson().fromJson(json, SettingsBean.class);
                            PreferenceStore instance = PreferenceStore.getInstance(loginActivity);
                            instance.getClass();
                            PreferenceStore.putObject(settingsBean, "app_data", SettingsBean.class);
                            // The login checks in h_2 kind 7 run only after settings were stored.
                            // An IOException skips them, so the login button is never wired.
                            loginActivity.runOnUiThread(new h_2(7, loginActivity));
                            return;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            case 15:
                ((InviteAudioCallActivity) target).binding.controlsLayout.setVisibility(0);
                return;
            case 16:
                CallChatActivity callChatActivity = (CallChatActivity) target;
                callChatActivity.adapter.o(new ArrayList<>());
                // The list is emptied first, then scrolled to the last position the adapter
                // reports.
                callChatActivity.binding.messageList.Z(callChatActivity.adapter.f() - 1);
                return;
            case 17:
                PrivateChatActivity privateChatActivity = (PrivateChatActivity) target;
                privateChatActivity.adapter.o(new ArrayList<>());
                privateChatActivity.binding.messageList.Z(privateChatActivity.adapter.f() - 1);
                return;
            case 18:
                ScrollView scrollView = ((RoomCallFragment) target).binding.chatScroll;
                scrollView.scrollTo(0, scrollView.getBottom());
                return;
            default:
                RoomCallFragment roomCallFragment = ((RoomWebViewClient) target).fragment;
                // The script call is queued on the WebView's message queue, not run inline.
                roomCallFragment.binding.webView.post(new v0(roomCallFragment, 11, "javascript:toggleAudio(\"false\")"));
                return;
        }
    }
}
