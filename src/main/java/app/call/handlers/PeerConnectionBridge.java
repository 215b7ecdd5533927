/*
 * Exposed to a web page's JavaScript so the page can report that the peer connection is up, which
 * sets isFinishing on the incoming video call fragment.
 */
package app.call.handlers;

import android.webkit.JavascriptInterface;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;

public final class PeerConnectionBridge {
    public final IncomingVideoCallFragment fragment;

    public PeerConnectionBridge(IncomingVideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void onPeerConnected() {
        fragment.isFinishing = true;
    }
}
