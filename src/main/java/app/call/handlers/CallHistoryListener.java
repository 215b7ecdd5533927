package app.call.handlers;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.bean.model.CallHistoryBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;

import java.util.UUID;

/**
 * Listener for Firebase Realtime Database updates related to the current call.
 *
 * When the snapshot no longer exists, an incoming audio call history entry is stored
 * locally and the call is ended.
 */
public class CallHistoryListener implements ValueEventListener {
    
    public final AudioCallActivity activity;
    
    public CallHistoryListener(AudioCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
    
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            CallBean callBean = dataSnapshot.getValue(CallBean.class);
        } else {
            // Create a new CallHistoryBean and save it locally
            CallHistoryBean callHistoryBean = new CallHistoryBean(
                    UUID.randomUUID().toString(),
                    this.activity.selectedFriend.getuId(),
                    this.activity.selectedFriend.getName(),
                    this.activity.selectedFriend.getProfile(),
                    "" + System.currentTimeMillis(),
                    this.activity.selectedFriend.getName(),
                    "AUDIO Call",
                    this.activity.timestamp + "",
                    "INCOMING"
            );
            
            HistoryDatabaseClass.getInstance(this.activity)
                    .getCallHistoryDao()
                    .insert(callHistoryBean);
            
            // End the audio call activity
            this.activity.endCall();
        }
    }
}
