/*
 * Shows the friend call screen's loading view when a page load starts; OnPageFinishedTask hides it
 * again once loading ends.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.view.View;

public final class ShowWebViewTask implements Runnable {
    public final CallWebViewClient client;

    public ShowWebViewTask(CallWebViewClient callWebViewClient) {
        this.client = callWebViewClient;
    }

    @Override
    public final void run() {
        this.client.activity.binding.loadingView.setVisibility(View.VISIBLE);
    }
}
