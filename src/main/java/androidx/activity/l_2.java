/*
 * Runs one action per run call on a target that is cast according to the kind. Kind 14 downloads a
 * settings JSON document and stores it under "app_data". Whether that download succeeds or throws
 * IOException, it then posts h_2 kind 7 to the login activity's UI thread to continue the login
 * checks. Because the download blocks, kind 14 must run off the UI thread. The other kinds show
 * call controls, clear and scroll chat lists, scroll a room chat to its end, or post a JavaScript
 * call to a room web view.
 */
package androidx.activity;

import android.widget.ScrollView;
import android.view.View;

import androidx.fragment.app.v0;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.room.listeners.RoomWebViewClient;
import app.prefs.PreferenceStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Runnable that performs one of several posted actions, chosen by {@code q}, on {@code r}.
 */
public final class l_2 implements Runnable {
    /**
     * Kind selector; any value other than 14 to 18 takes the default branch, which expects a
     * RoomWebViewClient.
     */
    public final int q;
    public final Object r;

    public l_2(int kind, Object o) {
        this.q = kind;
        this.r = o;
    }

    @Override
    public final void run() {
        int kind = this.q;
        Object target = this.r;
        switch (kind) {
            case 14:
                LoginActivity loginActivity = (LoginActivity) target;
                HttpURLConnection httpURLConnection = null;
                BufferedReader bufferedReader = null;
                try {
                    // The URL comes from the lannodor.settings.url system property, or else the
                    // built-in default; the request is a plain GET with no headers set.
                    httpURLConnection = (HttpURLConnection) new URL(System.getProperty("lannodor.settings.url", "https://settings-host.example/home/settings.json")).openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine != null) {
                            sb.append(readLine);
                        } else {
                            bufferedReader.close();
                            httpURLConnection.disconnect();
                            String json = sb.toString();
                            SettingsBean settingsBean = new Gson().fromJson(json, SettingsBean.class);
                            PreferenceStore instance = PreferenceStore.getInstance(loginActivity);
                            PreferenceStore.putObject(settingsBean, "app_data", SettingsBean.class);
                            // Posted through runOnUiThread because kind 7 installs a click
                            // listener and may show a dialog, and both must happen on the UI
                            // thread.
                            loginActivity.runOnUiThread(new h_2(7, loginActivity));
                            return;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (bufferedReader != null) {
                        try {
                            // A failure to close is swallowed so that the disconnect and the
                            // follow-up post below still run.
                            bufferedReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    // The login checks still run; offline they show the no-network dialog.
                    loginActivity.runOnUiThread(new h_2(7, loginActivity));
                    return;
                }
            case 15:
                ((InviteAudioCallActivity) target).binding.controlsLayout.setVisibility(View.VISIBLE);
                return;
            case 16:
                CallChatActivity callChatActivity = (CallChatActivity) target;
                // Replaces the messages with an empty list, then scrolls to getItemCount() - 1 as
                // counted after that update; kind 17 does the same for the private chat.
                callChatActivity.adapter.updateMessages(new ArrayList<>());
                callChatActivity.binding.messageList.scrollToPosition(callChatActivity.adapter.getItemCount() - 1);
                return;
            case 17:
                PrivateChatActivity privateChatActivity = (PrivateChatActivity) target;
                privateChatActivity.adapter.updateMessages(new ArrayList<>());
                privateChatActivity.binding.messageList.scrollToPosition(privateChatActivity.adapter.getItemCount() - 1);
                return;
            case 18:
                ScrollView scrollView = ((RoomCallFragment) target).binding.chatScroll;
                // ScrollView clamps Integer.MAX_VALUE to the bottom of the room chat, the same as
                // h_2 kind 14.
                scrollView.scrollTo(0, Integer.MAX_VALUE);
                return;
            default:
                RoomCallFragment roomCallFragment = ((RoomWebViewClient) target).fragment;
                // View.post queues the v0 on the UI thread, so it runs after work already queued
                // there; the v0 is given the fragment, 11, and a javascript: URL that calls
                // toggleAudio with "false".
                roomCallFragment.binding.webView.post(new v0(roomCallFragment, 11, "javascript:toggleAudio(\"false\")"));
                return;
        }
    }
}
