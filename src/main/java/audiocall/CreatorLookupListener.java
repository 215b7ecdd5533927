/*
 * When the lookup returns, opens the call stored in callSnapshot. The snapshot's createdBy value
 * is one side and the searching user's uid is the other. The looked-up snapshot passed to
 * onDataChange is not read.
 */
package audiocall;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallSearch;

public final class CreatorLookupListener implements ValueEventListener {

    public final SearchListener searchListener;
    public final DataSnapshot callSnapshot;

    public CreatorLookupListener(final SearchListener searchListener, final DataSnapshot callSnapshot) {
        this.searchListener = searchListener;
        this.callSnapshot = callSnapshot;
    }

    @Override
    public final void onCancelled(final DatabaseError databaseError) {}

    @Override
    public final void onDataChange(final DataSnapshot dataSnapshot) {
        // The argument order is creator first, then the current user. CallMatchListener opens with
        // the current user first and the incoming uid second.
        RandomAudioCallSearch.openCall(this.searchListener.search, this.callSnapshot.child("createdBy").getValue(String.class), this.searchListener.search.currentUid);
    }
}
