/*
 * Scroll listener for the home list that acts only when the scroll state changes, querying the
 * fragment's layout manager for the first completely visible position.
 */
package app.home.listeners;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevia.lannodor_.ui.home.HomeFragment;

public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // new Handler() binds to the calling thread's Looper, and RecyclerView delivers scroll
        // callbacks on the main thread, which has one.
        new Handler();
        HomeFragment fragment = this.fragment;
        // layoutManager is dereferenced without a null check, so it must be set before scrolling
        // can start.
        LinearLayoutManager linearLayoutManager = fragment.layoutManager;
        linearLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Scroll offsets are ignored. Only onScrollStateChanged does any work.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
    }
}
