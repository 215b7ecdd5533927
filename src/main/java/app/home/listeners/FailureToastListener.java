/*
 * Task failure handler that clears the fragment's isLoading flag and then shows the exception's
 * message as a short toast in the fragment's activity, so a failed task still ends the loading
 * state.
 */
package app.home.listeners;

import android.widget.Toast;

import com.galbevia.lannodor_.ui.home.HomeFragment;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureToastListener implements OnFailureListener {
    public final HomeFragment fragment;

    public FailureToastListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception e) {
        HomeFragment fragment = this.fragment;
        fragment.isLoading = false;
        Toast.makeText(fragment.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
