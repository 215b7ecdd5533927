/*
 * Runs one of several deferred call or chat steps on a target object, choosing the step by the
 * integer given at construction and casting the stored object to the type that step needs. An
 * instance is built with a step number and a target and then handed to anything that accepts a
 * Runnable. The target's runtime type must match the step, or the cast in run throws
 * ClassCastException. The steps show call views, load or start a web-based video call, refresh a
 * chat, or rebuild a room call's web view after a connection error.
 */
package androidx.activity;

import android.widget.Toast;
import android.view.View;

import app.call.handlers.PeerConnectionBridge;
import app.call.handlers.WebCallInterface;
import app.room.listeners.RoomWebViewClient;

import com.galbevia.lannodor_.services.CallService;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class b_2 implements Runnable {
    /**
     * Step number; the values 6 to 11 pick a named case, and every other value falls through to
     * the room call retry in the default branch.
     */
    public final int q;
    /**
     * Target object that run casts to the type required by the step in q.
     */
    public final Object r;

    public b_2(int taskId, Object target) {
        this.q = taskId;
        this.r = target;
    }

    @Override
    public final void run() {
        Object obj = this.r;
        // q selects which deferred task runs on the target object.
        switch (q) {
            case 6: {
                CallService service = (CallService) obj;
                service.releasePlayer();
                return;
            }
            // Reaches the owning fragment through the callback's this$0 field and makes the
            // accept-call row visible.
            case 7:
                ((AudioCallFragment.CallCallback) obj).this$0.binding.linAcceptCall.setVisibility(View.VISIBLE);
                return;
            // Makes the ongoing-call view of the incoming audio fragment visible.
            case 8:
                ((IncomingAudioCallFragment) obj).binding.lvOngoingCall.setVisibility(View.VISIBLE);
                return;
            case 9: {
                IncomingVideoActivity activity = (IncomingVideoActivity) obj;
                // When isFinishing is false, this registers the bridge under the name "Android",
                // loads the call page and returns; the start-call steps below run only when
                // isFinishing is true.
                if (!activity.isFinishing) {
                    activity.binding.webView.addJavascriptInterface(new WebCallInterface(activity), "Android");
                    activity.loadVideoCallPage();
                    return;
                }
                // Starts the call in the page for the friend's room id, so room "r1" yields
                // javascript:startCall("r1"), then writes "true" under that room's join child.
                activity.runJavascript("javascript:startCall(\"" + activity.friend.getRoomId() + "\")");
                activity.callRef.child(activity.friend.getRoomId()).child("join").setValue("true");
                if (activity.connectingDialog.isShowing()) {
                    activity.connectingDialog.dismiss();
                }
                activity.viewModel.startTimer();
                return;
            }
            case 10: {
                IncomingVideoCallFragment fragment2 = (IncomingVideoCallFragment) obj;
                // Same flow as step 9 but on the fragment, with PeerConnectionBridge registered as
                // the "Android" interface.
                if (!fragment2.isFinishing) {
                    fragment2.binding.webView.addJavascriptInterface(new PeerConnectionBridge(fragment2), "Android");
                    fragment2.loadVideoCallPage();
                    return;
                }
                fragment2.runJavascript("javascript:startCall(\"" + fragment2.friend.getRoomId() + "\")");
                fragment2.callRef.child(fragment2.friend.getRoomId()).child("join").setValue("true");
                if (fragment2.connectingDialog.isShowing()) {
                    fragment2.connectingDialog.dismiss();
                }
                fragment2.viewModel.startTimer();
                return;
            }
            case 11: {
                PrivateChatActivity chatActivity = (PrivateChatActivity) obj;
                chatActivity.loadChatHistory();
                Toast.makeText(chatActivity, "Chat Clear Successfully", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // Any q outside 6 to 11 lands here, so the target must then be a
                // RoomWebViewClient.
                RoomCallFragment fragment3 = ((RoomWebViewClient) obj).fragment;
                Toast.makeText(fragment3.requireContext(), "Call Connect Error Retrying...", Toast.LENGTH_SHORT).show();
                // Destroys the failed web view before setupWebView is called to set the fragment
                // up again.
                fragment3.webView.destroy();
                RoomCallFragment.setupWebView(fragment3);
                return;
            }
        }
    }
}
