/*
 * Socket listener shared by three events and chosen by kind. Kinds 0 and 1 each parse the first
 * argument into a TopPikUserBean and queue a task on the fragment's executor; any other kind posts
 * HomeRunnable to the UI thread.
 */
package app.home.listeners;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import io.socket.emitter.Emitter;

public final class HomeUserUpdateListener implements Emitter.Listener {
    public final int kind;
    public final HomeFragment fragment;

    public HomeUserUpdateListener(HomeFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object... objArr) {
        int kind = this.kind;
        HomeFragment fragment = this.fragment;
        // SocketConnectTask uses kind 0 for user-update, which becomes SocketEventTask step 2. It
        // uses kind 1 for private-btnRequestAccept, and kind 2 for disconnect, whose arguments are
        // never read.
        switch (kind) {
            case 0: {
                TopPikUserBean topPikUserBean = new Gson().fromJson(objArr[0].toString(), TopPikUserBean.class);
                fragment.executor.submit(new SocketEventTask(fragment, topPikUserBean, 2));
                return;
            }
            case 1: {
                TopPikUserBean topPikUserBean2 = new Gson().fromJson(objArr[0].toString(), TopPikUserBean.class);
                fragment.executor.submit(new HomeSocketHandler(fragment, topPikUserBean2, 2));
                return;
            }
            default: {
                fragment.activity.runOnUiThread(new HomeRunnable());
                return;
            }
        }
    }
}
