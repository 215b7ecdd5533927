/*
 * Object exposed to the web page's JavaScript whose onPeerConnected sets the fragment's connected
 * flag, which VideoCallStepRunnable checks before starting the call.
 */
package app.videocall;

import android.webkit.JavascriptInterface;

import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;

public final class JsBridge {
    public final VideoCallFragment fragment;

    public JsBridge(VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void onPeerConnected() {
        this.fragment.connected = true;
    }
}
