package app.home.listeners;

import android.widget.Toast;

import com.galbevia.lannodor_.ui.home.HomeFragment;

import app.task.listeners.f_2;

public final class FailureToastListener implements f_2 {
    public final HomeFragment fragment;

    public FailureToastListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception e) {
        HomeFragment fragment = this.fragment;
        fragment.loading = false;
        Toast.makeText(fragment.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
