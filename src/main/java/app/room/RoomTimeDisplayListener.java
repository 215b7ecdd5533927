/*
 * Reads the server clock offset, adds it to the device clock, and shows the result on the
 * start-time button as a 12-hour "hh:mm AM/PM" string. It also stores the result in milliseconds
 * in the shared timeHolder[0], the single-element array given at construction.
 */
package app.room;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.databinding.DialogCreateRoomBinding;

import java.util.Calendar;

public final class RoomTimeDisplayListener implements ValueEventListener {
    public final DialogCreateRoomBinding binding;
    public final long[] timeHolder;

    public RoomTimeDisplayListener(DialogCreateRoomBinding binding, long[] timeHolder) {
        this.binding = binding;
        this.timeHolder = timeHolder;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // If the snapshot is missing, the button text and the holder both keep their previous
        // values.
        if (!snapshot.exists()) return;
        // The stored value is an offset in milliseconds that is added to the local clock.
        long serverTime = snapshot.getValue(Long.class).longValue() + System.currentTimeMillis();
        // Calendar uses the device's default time zone, so the displayed hour is local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(serverTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String amPmSuffix = hour >= 12 ? " PM" : " AM";
        // Converts the 24-hour value: 15 becomes 3 PM, 12 stays 12 PM, and 0 becomes 12 AM. The
        // suffix was already chosen from the 24-hour value.
        if (hour > 12) {
            hour -= 12;
        } else if (hour == 0) {
            hour = 12;
        }
        String formatted = String.format("%02d:%02d%s", Integer.valueOf(hour), Integer.valueOf(minute), amPmSuffix);
        binding.btnStartTime.setText(formatted);
        // The stored value keeps full millisecond precision; only the display is cut to hours and
        // minutes.
        timeHolder[0] = serverTime;
    }
}
