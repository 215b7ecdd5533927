package home;

import android.view.View;

import androidx.activity.h_2;

import com.galbevia.lannodor_.ui.home.HomeFragment;

import app.home.listeners.SocketConnectTask;

/**
 * Ready-to-talk buttons of the Home tab. Kind 0 (status dialog cancel) sends the user as not ready
 * and hides the dialog's progress; kind 1 (audio chip, status dialog search) sends the user as
 * ready to talk and shows it. Both sends run on their own thread.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.AD_loadingIndicator.setVisibility(View.GONE);
                new Thread(new h_2(16, fragment)).start();
                return;
            default:
                fragment.AD_loadingIndicator.setVisibility(View.VISIBLE);
                new Thread(new SocketConnectTask(fragment, 1)).start();
                return;
        }
    }
}
