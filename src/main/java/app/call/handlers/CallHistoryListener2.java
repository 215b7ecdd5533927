/*
 * Watches a Firebase value for an incoming audio call shown in IncomingAudioCallFragment. When the
 * value no longer exists, it records the call in local history and releases the call.
 */
package app.call.handlers;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import app.firebase.FirebaseRefs;

import java.util.UUID;

public final class CallHistoryListener2 implements ValueEventListener {
    public final IncomingAudioCallFragment fragment;


    public CallHistoryListener2(IncomingAudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // Only a missing snapshot, with no data left at the watched location, leads to the history
        // write and release.
        if (snapshot.exists()) {

            CallBean bean =
                    snapshot.getValue(CallBean.class);



        } else {
            IncomingAudioCallFragment f = fragment;

            MainActivity activity = f.mainActivity;

            // Without an attached MainActivity there is no context for the database, so the
            // history row is skipped but the call is still released.
            if (activity != null) {
                // The row holds the friend's id, name and profile, the current epoch milliseconds
                // as text, startedAt formatted by appendTime, and the INCOMING direction.
                HistoryDatabaseClass.getInstance(activity)
                        .getCallHistoryDao()
                        .insert(new CallHistoryBean(
                                UUID.randomUUID().toString(),
                                f.friend.getuId(),
                                f.friend.getName(),
                                f.friend.getProfile(),
                                "" + System.currentTimeMillis(),
                                f.friend.getName(),
                                "AUDIO Call",
                                FirebaseRefs.appendTime(new StringBuilder(), f.startedAt, ""),
                                "INCOMING"
                        ));
            }

            f.releaseCall();

        }
    }

    /**
     * Read failures are ignored, so a cancelled listener never releases the call.
     */
    @Override
    public final void onCancelled(DatabaseError error) {

    }
}
