/*
 * Watches the current user's call entry while a search is running. When the entry reports status
 * 1, it hides the progress bar. If an incoming uid is also set, it detaches the search listener
 * and opens the call with the current user first and the incoming user second.
 */
package audiocall;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallSearch;

import app.databinding.FragmentRandomAudioCallSearchBinding;

public final class CallMatchListener implements ValueEventListener {

    /**
     * Its binding, listener field, reference and uid are all read on each update.
     */
    public final RandomAudioCallSearch search;

    public CallMatchListener(final RandomAudioCallSearch search) {
        this.search = search;
    }

    @Override
    public final void onCancelled(final DatabaseError databaseError) {}

    @Override
    public final void onDataChange(final DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            final CallBean callBean = dataSnapshot.getValue(CallBean.class);
            // Status 1 with no incoming uid only hides the progress bar. Any other status leaves
            // the screen as it is.
            if (callBean.getStatus() == 1) {
                final RandomAudioCallSearch search = this.search;
                final FragmentRandomAudioCallSearchBinding binding = search.binding;
                // The binding may already be null when the update arrives, so the view is touched
                // only when it still exists.
                if (binding != null) binding.progressBar.setVisibility(View.GONE);
                if (callBean.getIncoming() != null) {
                    // The listener is removed before opening the call, so later changes to the
                    // entry no longer reach it and cannot open the call a second time.
                    if (this.search.searchCallback != null) this.search.callsReference.child(this.search.currentUid).removeEventListener(this.search.searchCallback);
                    RandomAudioCallSearch.openCall(this.search, this.search.currentUid, callBean.getIncoming());
                }
            }
        }
    }
}
