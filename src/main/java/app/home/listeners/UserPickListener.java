package app.home.listeners;

import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import app.lannodor.click.InviteListAdapter;
import app.tasks.UserRunnable;

public final class UserPickListener implements InviteListAdapter.ItemPickListener {
    public final HomeFragment fragment;

    public UserPickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserPicked(TopPikUserBean topPikUserBean) {
        HomeFragment fragment = this.fragment;

        // Both branches start the same UserRunnable. An empty invite list also dismisses the
        // dialog first, which needs dialog to be non-null.
        if (fragment.inviteAdapter.f() > 0) {
            new Thread(new UserRunnable(this, 13, topPikUserBean)).start();
        } else {
            fragment.dialog.dismiss();
            new Thread(new UserRunnable(this, 13, topPikUserBean)).start();
        }
    }
}
