/*
 * Socket listener that parses the first event argument into a TopPikUserBean with Gson on the
 * socket's calling thread, then hands the handling to the fragment's executor.
 */
package app.home.listeners;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import io.socket.emitter.Emitter;

public final class HomePrivateMessageListener implements Emitter.Listener {
    public final int kind;
    public final HomeFragment fragment;

    public HomePrivateMessageListener(HomeFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object... objArr) {
        int kind = this.kind;
        HomeFragment fragment = this.fragment;
        // SocketConnectTask registers kind 0 for private-message, which becomes HomeSocketHandler
        // step 1. Any other kind, as registered for private-btnCancel, becomes SocketEventTask
        // step 1, and that task posts RequestCancelTask step 2 to the UI thread.
        switch (kind) {
            case 0: {
                TopPikUserBean topPikUserBean = new Gson().fromJson(objArr[0].toString(), TopPikUserBean.class);
                fragment.executor.submit(new HomeSocketHandler(fragment, topPikUserBean, 1));
                return;
            }
            default: {
                TopPikUserBean topPikUserBean2 = new Gson().fromJson(objArr[0].toString(), TopPikUserBean.class);
                fragment.executor.submit(new SocketEventTask(fragment, topPikUserBean2, 1));
                return;
            }
        }
    }
}
