/*
 * Estimates the server's current time from one read of a clock offset in milliseconds. It shows
 * that time as a 12-hour start time on the create-room dialog and stores it in the first slot of a
 * shared one-element array.
 */
package app.room.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.databinding.DialogCreateRoomBinding;

import java.util.Calendar;

/**
 * Fills in the start time from the server clock offset.
 */
public final class ServerTimeListener implements ValueEventListener {

    public final DialogCreateRoomBinding binding;
    public final long[] resultHolder;

    public ServerTimeListener(DialogCreateRoomBinding binding, long[] resultHolder) {
        this.binding = binding;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            long offset = dataSnapshot.getValue(Long.class);
            // The estimate is the local clock plus the offset; for example, a device reading
            // 1,000,000 ms with an offset of 2,500 gives 1,002,500.
            long estimatedServerTimeMs = System.currentTimeMillis() + offset;

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(estimatedServerTimeMs);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int date = c.get(Calendar.DATE);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minutes = c.get(Calendar.MINUTE);
            int seconds = c.get(Calendar.SECOND);

            // Hour 0 shows as 12 AM, 12 as 12 PM and 13 as 01 PM. The Calendar uses the device's
            // default time zone.
            String dateTime = String.format("%02d:%02d%s",
                    (hour > 12) ? hour - 12 : (hour == 0 ? 12 : hour), minutes,
                    (hour >= 12) ? " PM" : " AM");

            binding.btnStartTime.setText(dateTime);
            // If this array is the one CreateRoomClickListener receives as startTimes, its
            // start-time check passes once this has run.
            resultHolder[0] = estimatedServerTimeMs;
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
