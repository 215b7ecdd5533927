/*
 * Socket listener that turns a user event into a TopPikUserBean and queues its handling on the
 * fragment's executor.
 */
package app.home.listeners;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

public final class HomeUserRemovedListener implements Emitter.Listener {
    public final int kind;
    public final HomeFragment fragment;

    public HomeUserRemovedListener(HomeFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object... objArr) {
        int kind = this.kind;
        HomeFragment fragment = this.fragment;
        // Kind 0 serves user-removed: its argument must already be a JSONObject, because it is
        // cast before Gson reads it, and it goes to HomeSocketHandler step 8. Other kinds, as used
        // for talk-now-accepted, accept any argument through toString and go to UserAddTask step
        // 0.
        switch (kind) {
            case 0: {
                JSONObject jSONObject = (JSONObject) objArr[0];
                fragment.executor.submit(new HomeSocketHandler(fragment, new Gson().fromJson(jSONObject.toString(), TopPikUserBean.class), 8));
                return;
            }
            default: {
                TopPikUserBean topPikUserBean = new Gson().fromJson(objArr[0].toString(), TopPikUserBean.class);
                fragment.executor.submit(new UserAddTask(fragment, topPikUserBean, 0));
                return;
            }
        }
    }
}
