package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Turns page lifecycle events into UI steps. Each step is posted to the current thread's looper
 * instead of running inside the WebView callback.
 */
public final class CallWebViewClient extends WebViewClient {
    public final AudioCallActivity activity;

    public CallWebViewClient(AudioCallActivity audioCallActivity) {
        this.activity = audioCallActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        new Handler().postDelayed(new OnPageFinishedTask(this), 0);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        new Handler().postDelayed(new ShowWebViewTask(this), 0);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        new Handler().postDelayed(new ReloadOnErrorTask(this, webView), 0);
    }
}
