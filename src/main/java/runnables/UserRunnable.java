package runnables;

import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;

/**
 * Runs a "javascript:" call (toggleAudio, init, startCall) in the WebView of a friend call screen.
 * Posted to that WebView, so it runs on the UI thread. kind picks the screen target is cast to.
 */
public final class UserRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final String script;

    public UserRunnable(Object target, int kind, String script) {
        this.target = target;
        this.kind = kind;
        this.script = script;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((AudioCallMeetingActivity) target).webView.evaluateJavascript(script, null);
                return;
            case 5:
                ((AudioCallActivity) target).webView.evaluateJavascript(script, null);
                return;
            case 7:
                ((IncomingAudioCallFragment) target).webView.evaluateJavascript(script, null);
                return;
            case 8:
                ((IncomingVideoActivity) target).binding.webView.evaluateJavascript(script, null);
                return;
            default:
                ((IncomingVideoCallFragment) target).binding.webView.evaluateJavascript(script, null);
        }
    }
}
