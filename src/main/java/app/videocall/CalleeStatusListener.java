/*
 * Value listener built from a CallSearchListener and a call-entry snapshot. When the watched node
 * exists, it reads createdBy and connId from the entry and takes the node's own value as text. It
 * passes connId, that text and createdBy to VideoCallSearch.navigateToCall on the listener's
 * search.
 */
package app.videocall;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallSearch;

import java.util.Objects;

public final class CalleeStatusListener implements ValueEventListener {
    public final CallSearchListener listener;
    public final DataSnapshot callEntry;

    public CalleeStatusListener(CallSearchListener listener, DataSnapshot callEntry) {
        this.listener = listener;
        this.callEntry = callEntry;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            DataSnapshot callEntry = this.callEntry;
            String createdBy = callEntry.child("createdBy").getValue(String.class);
            String connId   = callEntry.child("connId").getValue(String.class);
            VideoCallSearch search = listener.search;
            Object value = snapshot.getValue();
            // requireNonNull throws at this point on a null value, instead of handing null on to
            // navigation.
            Objects.requireNonNull(value);
            String type = value.toString();

            VideoCallSearch.navigateToCall(search, connId, type,
                    createdBy);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {}
}
