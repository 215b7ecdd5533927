/*
 * Runs once the call page has finished loading: it marks the friend call screen connected, hides
 * the loading view, starts the call timer and activates audio routing, ignoring an activation
 * failure as onCreate does.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.view.View;

public final class OnPageFinishedTask implements Runnable {
    public final CallWebViewClient client;

    public OnPageFinishedTask(CallWebViewClient callWebViewClient) {
        this.client = callWebViewClient;
    }

    @Override
    public final void run() {
        CallWebViewClient callWebViewClient = this.client;
        AudioCallActivity audioCallActivity = callWebViewClient.activity;
        audioCallActivity.connected = true;
        audioCallActivity.binding.loadingView.setVisibility(View.GONE);
        callWebViewClient.activity.callViewModel.startTimer();
        try {
            callWebViewClient.activity.deviceManager.activate();
        } catch (Exception unused) {
        }
    }
}
