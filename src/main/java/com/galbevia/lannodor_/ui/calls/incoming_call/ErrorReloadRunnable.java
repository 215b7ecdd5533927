/*
 * Restarts the call page in a WebView: it points the view at about:blank, rereads the activity's
 * settings from the "app_data" store entry, and loads the audio call URL with that activity's
 * channel id and the stored user's name. The activity is the one held by the given
 * CallWebViewClient.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.net.Uri;
import android.webkit.WebView;

import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;

import app.prefs.PreferenceStore;

public final class ErrorReloadRunnable implements Runnable {
    public final CallWebViewClient webViewClient;
    public final WebView webView;

    public ErrorReloadRunnable(CallWebViewClient tpcallWebViewClient, WebView webView) {
        this.webViewClient = tpcallWebViewClient;
        this.webView = webView;
    }

    @Override
    public void run() {
        this.webView.loadUrl("about:blank");
        CallWebViewClient callWebViewClient = this.webViewClient;
        callWebViewClient.inviteActivity.settings = PreferenceStore.getInstance(callWebViewClient.inviteActivity).getObject(SettingsBean.class, "app_data");
        CallWebViewClient callWebViewClient2 = this.webViewClient;
        SelfUserBean selfUserBean = PreferenceStore.getInstance(callWebViewClient2.inviteActivity).getObject(SelfUserBean.class, "user_self_data");
        WebView webView = this.webView;
        // The name is percent-encoded as the userName value, so a name "Ann B" is sent as Ann%20B.
        webView.loadUrl(callWebViewClient2.inviteActivity.settings.getAudioCallUrl() + callWebViewClient2.inviteActivity.channelId + "?userName=" + Uri.encode(selfUserBean.getUsername()));
    }
}
