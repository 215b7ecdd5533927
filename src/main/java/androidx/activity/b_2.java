package androidx.activity;

import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.w_2;

import app.call.handlers.PeerConnectionBridge;
import app.call.handlers.WebCallInterface;
import app.room.listeners.RoomWebViewClient;
import app.ui.listeners.DropdownHelper;

import closer.ClosableHolder;

import com.galbevia.lannodor_.services.CallService;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment$c;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import java.io.Closeable;

/**
 * r must have the type that the selected case casts to, or a ClassCastException is thrown.
 */
public final class b_2 implements Runnable {
    public final int q;
    public final Object r;

    public b_2(int taskId, Object target) {
        this.q = taskId;
        this.r = target;
    }

    /**
     * Holds holder.lock while it marks the holder inactive, cancels the scheduler and closes any
     * closeable.
     */
    private final void a() {
        try {
            ClosableHolder holder = (ClosableHolder) this.r;
            synchronized (holder.lock) {
                holder.active = false;
                holder.scheduler.cancel();
                Closeable closeable = holder.closeable;
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (Throwable thrown) {
            // Exceptions thrown by close(), including checked ones, propagate unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void run() {
        Object obj = this.r;
        // q selects which deferred task runs on the target object.
        switch (q) {
            case 0:
                ((ComponentActivity) obj).invalidateMenu();
                return;
            case 1: {
                w_2 owner = (w_2) obj;
                w_2 instance = w_2.y;
                // ON_STOP requires owner.s, which is set right after ON_PAUSE is dispatched when
                // owner.r is 0.
                int resumedCount = owner.r;
                androidx.lifecycle.p_2 registry = owner.v;
                if (resumedCount == 0) {
                    owner.s = true;
                    registry.f(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.q == 0 && owner.s) {
                    registry.f(Lifecycle.Event.ON_STOP);
                    owner.t = true;
                    return;
                }
                return;
            }
            case 2:
                e_2.j(obj);
                throw new NullPointerException();
            case 3:
                a();
                return;
            case 4:
                throw new NullPointerException();
            case 5: {
                DropdownHelper listener = (DropdownHelper) obj;
                boolean showKeyboard = listener.autoCompleteTextView.isPopupShowing();
                listener.applyPopupState(showKeyboard);
                // popupShowing is only updated after applyPopupState, so during that call it still
                // holds the earlier state.
                listener.popupShowing = showKeyboard;
                return;
            }
            case 6: {
                CallService service = (CallService) obj;
                int state = CallService.NO_STATE;
                service.releasePlayer();
                return;
            }
            case 7:
                ((AudioCallFragment$c) obj).this$0.binding.linAcceptCall.setVisibility(0);
                return;
            case 8:
                ((IncomingAudioCallFragment) obj).binding.textCalling.setVisibility(0);
                return;
            case 9: {
                IncomingVideoActivity activity = (IncomingVideoActivity) obj;
                // While isFinishing is false, this only installs the "Android" bridge and loads
                // the page. The call is started only when the flag is true.
                if (!activity.isFinishing) {
                    activity.binding.webView.addJavascriptInterface(new WebCallInterface(activity), "Android");
                    activity.loadVideoCallPage();
                    return;
                }
                activity.runJavascript("javascript:startCall(\"" + activity.friend.getRoomId() + "\")");
                // The join flag is stored as the string "true", not as a boolean.
                activity.callRef.child(activity.friend.getRoomId()).child("join").setValue("true");
                if (activity.connectingDialog.isShowing()) {
                    activity.connectingDialog.dismiss();
                }
                activity.viewModel.onCallJoined();
                return;
            }
            // Same steps as case 9, but with a PeerConnectionBridge and a fragment target.
            case 10: {
                IncomingVideoCallFragment fragment2 = (IncomingVideoCallFragment) obj;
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
                fragment2.viewModel.onCallJoined();
                return;
            }
            case 11: {
                PrivateChatActivity chatActivity = (PrivateChatActivity) obj;
                int state = PrivateChatActivity.DEFAULT_VALUE;
                chatActivity.loadChatHistory();
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(chatActivity, "Chat Clear Successfully", 0).show();
                return;
            }
            // Any other q: the web view is destroyed before setupWebView builds a new one.
            default: {
                RoomCallFragment fragment3 = ((RoomWebViewClient) obj).fragment;
                Toast.makeText(fragment3.N(), "Call Connect Error Retrying...", 0).show();
                fragment3.webView.destroy();
                RoomCallFragment.setupWebView(fragment3);
                return;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape. The return type only lets callers
        // write "throw".
        throw (T) thrown;
    }
}
