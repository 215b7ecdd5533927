package app.home.listeners;

import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Runs on the UI thread after SocketEventTask kind 0. A user found in the ready list gets a
 * talk-now "request", any other user a "private-message" invite; either way the connecting dialog
 * shows while requestInviteCall waits on "invite call/<uId>".
 */
public final class InviteCallTask implements Runnable {
    public final HomeFragment fragment;
    public final AtomicBoolean isReady;
    public final JSONObject request;
    public final TopPikUserBean user;

    public InviteCallTask(HomeFragment fragment, AtomicBoolean isReady, JSONObject request, TopPikUserBean user) {
        this.fragment = fragment;
        this.isReady = isReady;
        this.request = request;
        this.user = user;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        fragment.socket.emit(isReady.get() ? "request" : "private-message", request);
        fragment.connectingDialog.show();
        fragment.requestInviteCall(user);
    }
}
