/*
 * Runnable that performs one of two steps on the video call fragment, chosen by the int passed in.
 * Step 0 shows the extra button. Any other step starts the call if the page has already reported a
 * connection through JsBridge; otherwise it registers that bridge as "Android" and sets up the web
 * view.
 */
package app.videocall;

import android.view.View;

import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallFragment;

import org.json.JSONObject;

public final class VideoCallStepRunnable implements Runnable {
    public final int step;
    public final VideoCallFragment fragment;

    public VideoCallStepRunnable(VideoCallFragment fragment, int i) {
        step   = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = step;
        VideoCallFragment videoCallFragment = fragment;
        if (i != 0) {
            if (videoCallFragment.connected) {
                // JSONObject.quote wraps connId in quotes and escapes it, so an id containing
                // quotes or backslashes stays a single string argument to startCall.
                videoCallFragment.runJavascript("javascript:startCall(" + JSONObject.quote(videoCallFragment.callArgs.connId) + ")");
                // join is written as the string "true", the form CallStatusListener compares
                // against.
                videoCallFragment.callRef.child(videoCallFragment.remoteUid).child("join").setValue("true");
                if (videoCallFragment.connectingDialog.isShowing()) {
                    videoCallFragment.connectingDialog.dismiss();
                }
                videoCallFragment.viewModel.startTimer();
                return;
            }
            // The bridge is added before setupWebView because a WebView exposes an added interface
            // only to pages loaded after the call.
            videoCallFragment.binding.webView.addJavascriptInterface(new JsBridge(videoCallFragment), "Android");
            videoCallFragment.setupWebView();
            return;
        }
        videoCallFragment.binding.extraButton.setVisibility(View.VISIBLE);
    }
}
