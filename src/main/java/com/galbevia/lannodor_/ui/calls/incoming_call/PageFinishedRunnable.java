/*
 * Runs against the call screen held by the given CallWebViewClient: it marks the page ready, hides
 * the connect layout, and starts the view model's call timer, in that order.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.view.View;

public final class PageFinishedRunnable implements Runnable {
    public final CallWebViewClient webViewClient;

    public PageFinishedRunnable(CallWebViewClient tpcallWebViewClient) {
        this.webViewClient = tpcallWebViewClient;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.webViewClient.inviteActivity.isPageReady = true;
        this.webViewClient.inviteActivity.binding.callConnectLayout.setVisibility(View.GONE);
        this.webViewClient.inviteActivity.viewModel.startTimer();
    }
}
