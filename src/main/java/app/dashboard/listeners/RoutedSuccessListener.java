/*
 * Success callback for Firebase tasks whose mode argument selects a branch, but every branch only
 * casts the result to Void and returns.
 */
package app.dashboard.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class RoutedSuccessListener implements OnSuccessListener {
    /**
     * Picks a branch, yet all six branches behave the same.
     */
    public final int mode;

    public RoutedSuccessListener(int i) {
        mode = i;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (mode) {
            case 0: {
                // A non-null result of another type would throw ClassCastException here.
                Void result = (Void) obj;
                return;
            }
            case 1: {
                Void result = (Void) obj;
                return;
            }
            case 2: {
                Void result = (Void) obj;
                return;
            }
            case 3: {
                Void result = (Void) obj;
                return;
            }
            case 4: {
                Void result = (Void) obj;
                return;
            }
            default: {
                Void result = (Void) obj;
                return;
            }
        }
    }
}
