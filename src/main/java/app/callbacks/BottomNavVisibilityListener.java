package app.callbacks;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;

public final class BottomNavVisibilityListener implements d1.i_2.b_2 {
    public final MainActivity activity;

    public BottomNavVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Any destination not listed below hides the bar, so a new top-level screen must be added here
     * for the bar to stay visible on it.
     */
    @Override
    public void a(d1.i_2 controller, d1.w_2 destination) {
        final MainActivity a = activity;

        // The bottom navigation is shown only on Home, Dashboard, Feeds and Settings
        switch (destination.x) {
            case R.id.navigation_home:
            case R.id.navigation_dashboard:
            case R.id.navigation_feeds:
            case R.id.navigation_settings:
                ((BottomNavigationView) a.binding.navView).setVisibility(View.VISIBLE);
                break;

            default:
                ((BottomNavigationView) a.binding.navView).setVisibility(View.GONE);
                break;
        }
    }
}
