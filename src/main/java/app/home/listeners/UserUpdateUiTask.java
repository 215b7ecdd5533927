package app.home.listeners;

import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import java.util.ArrayList;

/**
 * UI side of a user-update: the new copy joins the ready or busy list by its own flag and replaces
 * the old row, going to the top of the list.
 */
public final class UserUpdateUiTask implements Runnable {
    public final HomeFragment fragment;
    public final ArrayList snapshot;
    public final int index;
    public final TopPikUserBean user;

    public UserUpdateUiTask(HomeFragment fragment, ArrayList snapshot, int index, TopPikUserBean topPikUserBean) {
        this.fragment = fragment;
        this.snapshot = snapshot;
        this.index = index;
        this.user = topPikUserBean;
    }

    @Override
    public final void run() {
        if (user.isReadyToTalk()) {
            HomeFragment.readyUsers.add(user);
        } else {
            HomeFragment.busyUsers.add(user);
        }
        fragment.adapter.users.remove(snapshot.get(index));
        fragment.adapter.insertUser(0, user);
    }
}
