/*
 * Watches a Firebase value during an invite audio call. Once the value is gone, it logs the call
 * to local history with the selected user's details and ends the call on InviteAudioCallActivity.
 */
package app.call.handlers;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import app.firebase.FirebaseRefs;

import java.util.UUID;

public final class InviteCallHistoryListener implements ValueEventListener {
    public final InviteAudioCallActivity activity;

    public InviteCallHistoryListener(InviteAudioCallActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // A present snapshot is parsed as a CallBean but neither writes history nor ends the call.
        if (snapshot.exists()) {

            CallBean bean =
                    snapshot.getValue(CallBean.class);

        } else {
            InviteAudioCallActivity a = activity;

            // The duration comes from talkingSeconds, which CallTimerObserver2 fills with whole
            // minutes. The row is tagged AUDIO Call and INCOMING, with the current epoch
            // milliseconds as text.
            HistoryDatabaseClass.getInstance(a).getCallHistoryDao().insert(new CallHistoryBean(UUID.randomUUID().toString(), a.selectedUser.getuId(), a.selectedUser.getName(), a.selectedUser.getProfile(), System.currentTimeMillis() + "", a.selectedUser.getName(), "AUDIO Call", FirebaseRefs.appendTime(new StringBuilder(), a.talkingSeconds, ""), "INCOMING"));

            activity.endCall();

        }
    }

    /**
     * Read failures are ignored, so a cancelled listener never ends the call.
     */
    @Override
    public final void onCancelled(DatabaseError error) {

    }
}
