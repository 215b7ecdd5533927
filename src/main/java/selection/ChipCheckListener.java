package selection;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.ChipGroup;
import com.galbevia.lannodor_.R;

/**
 * End-time chips of the create/edit room dialog: the end time is the start time plus the chosen
 * number of hours, and no chip means no end time. kind tells the two dialogs apart (2 = create
 * from RoomFragment, 3 = edit from RoomCallFragment); both compute the same.
 */
public final class ChipCheckListener implements ChipGroup.OnCheckedChangeListener {
    public final Fragment fragment;
    public final long[] startTime;
    public final long[] endTime;

    public ChipCheckListener(Fragment fragment, long[] startTime, long[] endTime, int kind) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int id) {
        if (id == R.id.chip_one_hour) {
            endTime[0] = startTime[0] + 3600000L;
        } else if (id == R.id.chip_two_hour) {
            endTime[0] = startTime[0] + 2 * 3600000L;
        } else if (id == R.id.chip_three_hour) {
            endTime[0] = startTime[0] + 3 * 3600000L;
        } else {
            endTime[0] = 0;
            Toast.makeText(fragment.requireContext(), "Please select end time", Toast.LENGTH_SHORT).show();
        }
    }
}
