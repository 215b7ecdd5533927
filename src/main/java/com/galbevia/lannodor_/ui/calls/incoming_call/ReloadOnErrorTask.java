/*
 * Reloads the friend call page after a main-frame load error by rereading the settings and the
 * signed-in user from PreferenceStore and loading the call URL again.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.net.Uri;
import android.webkit.WebView;

import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;

import app.prefs.PreferenceStore;

public final class ReloadOnErrorTask implements Runnable {
    public final CallWebViewClient client;
    public final WebView webView;

    public ReloadOnErrorTask(CallWebViewClient callWebViewClient, WebView webView) {
        this.client = callWebViewClient;
        this.webView = webView;
    }

    @Override
    public final void run() {
        WebView webView = this.webView;
        // Loading about:blank first clears the failed page before the retry.
        webView.loadUrl("about:blank");
        CallWebViewClient callWebViewClient = this.client;
        AudioCallActivity activity = callWebViewClient.activity;
        PreferenceStore.getInstance(activity);
        activity.settings = PreferenceStore.loadObject(SettingsBean.class, "app_data");
        AudioCallActivity activity2 = callWebViewClient.activity;
        PreferenceStore.getInstance(activity2);
        SelfUserBean selfUserBean = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");
        StringBuilder sb = new StringBuilder();
        sb.append(activity2.settings.getAudioCallUrl());
        sb.append(activity2.chatId);
        sb.append("?userName=");
        sb.append(Uri.encode(selfUserBean.getUsername()));
        webView.loadUrl(sb.toString());
    }
}
