package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Turns WebView page events into UI changes on the call activity. Each change is posted to a
 * Handler, so it runs after the WebView callback has returned.
 */
public final class CallWebViewClient extends WebViewClient {
    public final InviteAudioCallActivity activity;

    public CallWebViewClient(InviteAudioCallActivity tpInviteAudioCallActivity) {
        this.activity = tpInviteAudioCallActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Shows the connecting layout at every page start, including the reload after an error.
        new Handler().postDelayed(new ShowLoaderRunnable(this), 0L);
    }


    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload fires for errors on any resource of the page, not only the main frame, and
        // each one schedules a reload.
        super.onReceivedError(view, request, error);
        new Handler().postDelayed(new ErrorReloadRunnable(this, view), 0L);
    }


    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A finished load marks the page ready, hides the loader and starts the call timer.
        new Handler().postDelayed(new PageFinishedRunnable(this), 0L);
    }
}
