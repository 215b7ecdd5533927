/*
 * Socket listener whose kind selects the handling. Kind 0, for users-list, passes the whole
 * argument array to a new HomeFragment.UserListLoader built from the activity and the fragment's
 * userList. Kinds 1 (user-add) and 2 (private-btnRequestCancel) parse the first argument with Gson
 * and queue HomeSocketHandler step 0 or RequestCancelTask step 1 on the fragment's executor.
 */
package app.home.listeners;

import com.google.gson.Gson;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import io.socket.emitter.Emitter;

public final class HomeUsersListListener implements Emitter.Listener {
    public final int kind;
    public final HomeFragment fragment;

    public HomeUsersListListener(HomeFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object... objArr) {
        int kind = this.kind;
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                new HomeFragment.UserListLoader(fragment.activity, fragment.userList).execute(objArr);
                return;
            }
            case 1: {
                TopPikUserBean topPikUserBean = new Gson().fromJson(objArr[0].toString(), TopPikUserBean.class);
                fragment.executor.submit(new HomeSocketHandler(fragment, topPikUserBean, 0));
                return;
            }
            default: {
                TopPikUserBean topPikUserBean2 = new Gson().fromJson(objArr[0].toString(), TopPikUserBean.class);
                fragment.executor.submit(new RequestCancelTask(fragment, topPikUserBean2, 1));
                return;
            }
        }
    }
}
