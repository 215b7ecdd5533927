package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Turns page lifecycle events into UI steps on the friend call screen (AudioCallActivity) or the
 * invite call screen (InviteAudioCallActivity); the other field is null. Each step is posted to
 * the current thread's looper instead of running inside the WebView callback.
 */
public final class CallWebViewClient extends WebViewClient {
    public final AudioCallActivity activity;
    public final InviteAudioCallActivity inviteActivity;

    public CallWebViewClient(AudioCallActivity audioCallActivity) {
        this.activity = audioCallActivity;
        this.inviteActivity = null;
    }

    public CallWebViewClient(InviteAudioCallActivity tpInviteAudioCallActivity) {
        this.activity = null;
        this.inviteActivity = tpInviteAudioCallActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // A finished load marks the page ready, hides the loader and starts the call timer.
        new Handler().postDelayed(inviteActivity == null ? new OnPageFinishedTask(this) : new PageFinishedRunnable(this), 0);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Shows the connecting layout at every page start, including the reload after an error.
        new Handler().postDelayed(inviteActivity == null ? new ShowWebViewTask(this) : new ShowLoaderRunnable(this), 0);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // This overload fires for errors on any resource of the page, not only the main frame; only
        // a main-frame error schedules a reload.
        if (webResourceRequest.isForMainFrame()) {
            new Handler().postDelayed(inviteActivity == null ? new ReloadOnErrorTask(this, webView) : new ErrorReloadRunnable(this, webView), 0);
        }
    }
}
