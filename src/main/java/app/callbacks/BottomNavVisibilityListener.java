/*
 * Shows or hides MainActivity's bottom navigation bar each time the nav controller moves to a new
 * destination. The listener only takes effect once it is registered on that controller.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;

public final class BottomNavVisibilityListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public BottomNavVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        final MainActivity a = activity;

        // The bottom navigation is shown only on Home, Dashboard, Feeds and Settings
        switch (destination.getId()) {
            case R.id.navigation_home:
            case R.id.navigation_dashboard:
            case R.id.navigation_feeds:
            case R.id.navigation_settings:
                ((BottomNavigationView) a.binding.navView).setVisibility(View.VISIBLE);
                break;

            // Every other destination hides the bar with GONE rather than INVISIBLE, so the bar
            // also stops taking up layout space.
            default:
                ((BottomNavigationView) a.binding.navView).setVisibility(View.GONE);
                break;
        }
    }
}
