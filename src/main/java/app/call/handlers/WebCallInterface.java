package app.call.handlers;

import android.webkit.JavascriptInterface;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;

/**
 * JavaScript interface notified by the call page when the peer connects.
 */
public class WebCallInterface {
    
    public final IncomingVideoActivity activity;
    
    public WebCallInterface(IncomingVideoActivity activity) {
        this.activity = activity;
    }
    
    @JavascriptInterface
    public void onPeerConnected() {
        // Record that the peer has connected
        this.activity.isFinishing = true;
    }
}
