/*
 * Shows a toast once the ban-removal write started by BanUserClickListener mode 0 completes,
 * reporting either failure or success along with the sheet's user name.
 */
package app.dashboard.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.dashboard.SheetDataListener;

public final class UnbanCompleteListener implements OnCompleteListener {
    public final SheetDataListener parent;

    public UnbanCompleteListener(SheetDataListener sheetDataListener) {
        parent = sheetDataListener;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The sheet is taken from the parent at completion time, and requireContext throws if that
        // sheet is detached.
        DashboardFragment.UserInfoBottomSheet sheet = parent.sheet;
        if (!task.isSuccessful()) {
            Toast.makeText(sheet.requireContext(), "UnBan Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(sheet.requireContext(), "UnBan Successfully " + sheet.name, Toast.LENGTH_SHORT).show();
    }
}
