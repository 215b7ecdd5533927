/*
 * Handles the list of waiting audio calls. If the list is empty, the fragment is marked as
 * searching and creates its own call entry. Otherwise, for each waiting entry owned by another
 * user, the current uid is written as that call's incoming party and its status is set to 1 under
 * "Audio Call Final". A follow-up u0_2 task is then posted 1300 ms later. The user's own entry
 * triggers createCallEntry instead.
 */
package audiocall;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.u0_2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallSearch;

import java.util.Objects;

public final class SearchListener implements ValueEventListener {

    public final RandomAudioCallSearch search;

    public SearchListener(final RandomAudioCallSearch search) {
        this.search = search;
    }

    @Override
    public final void onCancelled(final DatabaseError databaseError) {}

    @Override
    public final void onDataChange(final DataSnapshot dataSnapshot) {
        if (dataSnapshot.getChildrenCount() > 0L) {
            // Any existing entry ends the searching state before the children are checked.
            this.search.isSearching = false;
            // The loop does not stop at a match, so every child is handled in turn.
            for (final DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {
                if (!Objects.equals(dataSnapshot2.getKey(), this.search.auth.getUid())) {
                    // join the other user's waiting call
                    this.search.binding.progressBar.setVisibility(View.GONE);
                    final String key = dataSnapshot2.getKey();
                    Objects.requireNonNull(key);
                    // incoming is written before status, so a watcher that sees status 1 can also
                    // find the joining uid.
                    this.search.database.getReference().child("Audio Call Final").child(key).child("incoming").setValue(this.search.currentUid);
                    this.search.database.getReference().child("Audio Call Final").child(dataSnapshot2.getKey()).child("status").setValue(1);
                    // The no-argument Handler posts to the looper of the current thread.
                    new Handler().postDelayed(new u0_2(this, 5, dataSnapshot2), 1300L);
                } else RandomAudioCallSearch.createCallEntry(this.search);
            }
        } else {
            this.search.isSearching = true;
            RandomAudioCallSearch.createCallEntry(this.search);
        }
    }
}
