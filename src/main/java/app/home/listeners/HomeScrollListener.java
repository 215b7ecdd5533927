package app.home.listeners;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevia.lannodor_.ui.home.HomeFragment;

public final class HomeScrollListener extends RecyclerView.q_2 {
    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(RecyclerView recyclerView, int i) {
        // The Handler created here is discarded and has no effect.
        new Handler();
        HomeFragment fragment = this.fragment;
        LinearLayoutManager linearLayoutManager = fragment.layoutManager;
        View child = linearLayoutManager.S0(0, linearLayoutManager.x(), true, false);
        if (child != null) {
            RecyclerView.m_2.I(child);
        }
    }

    /**
     * Scroll offsets are ignored. Only the callback through a does any work.
     */
    @Override
    public final void b(RecyclerView recyclerView, int i, int i2) {
    }
}
