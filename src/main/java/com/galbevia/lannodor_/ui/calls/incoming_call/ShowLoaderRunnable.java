/*
 * Makes the call screen's connect layout visible through the activity held by the given
 * CallWebViewClient; PageFinishedRunnable hides it again.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import android.view.View;

public final class ShowLoaderRunnable implements Runnable {
    public final CallWebViewClient webViewClient;

    public ShowLoaderRunnable(CallWebViewClient tpcallWebViewClient) {
        this.webViewClient = tpcallWebViewClient;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.webViewClient.inviteActivity.binding.callConnectLayout.setVisibility(View.VISIBLE);
    }
}
