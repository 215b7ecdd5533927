package app.home.listeners;

import android.view.View;

import com.galbevia.lannodor_.ui.home.HomeFragment;

/**
 * Runs on the UI thread when the presence socket disconnects: the user lists are emptied, since
 * the next users-list after a reconnect fills them again, and the loading indicator shows.
 */
public final class HomeRunnable implements Runnable {
    @Override
    public final void run() {
        synchronized (HomeFragment.readyUsers) {
            HomeFragment.readyUsers.clear();
            HomeFragment.busyUsers.clear();
            HomeFragment.allUsers.clear();
        }
        HomeFragment.loadingIndicator.setVisibility(View.VISIBLE);
    }
}
