/*
 * Firebase value listener used during video-call search that waits for a call entry to reach
 * status 1. When it does, it hides the search progress bar. If the entry also names an incoming
 * user, it detaches the search's searchState listener from the user's node and passes the
 * connection id, incoming user and signed-in uid to VideoCallSearch.navigateToCall.
 */
package app.videocall;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallSearch;

import app.databinding.VideoCallSearchBinding;

public final class CallAcceptListener implements ValueEventListener {
    public final VideoCallSearch search;

    public CallAcceptListener(VideoCallSearch search) { this.search = search; }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            CallBean callBean = snapshot.getValue(CallBean.class);
            // Any other status does nothing here, and this listener is not removed, so it keeps
            // receiving later changes.
            if (callBean.getStatus() == 1) {
                VideoCallSearch variableSearch = search;
                VideoCallSearchBinding videoCallSearchBinding = variableSearch.binding;
                // binding is checked for null, so a search without a binding still goes on to the
                // navigation step.
                if (videoCallSearchBinding != null) {
                    videoCallSearchBinding.progressBar.setVisibility(View.GONE);
                }
                if (callBean.getIncoming() != null) {
                    // The null check keeps removeEventListener from being called with no listener;
                    // removal targets the node at search.callRef.child(search.userId).
                    if (variableSearch.searchState != null) {
                        search.callRef.child(search.userId).removeEventListener(search.searchState);
                    }
                    VideoCallSearch.navigateToCall(search, callBean.getConnId(),
                            callBean.getIncoming(),
                            search.auth.getUid());
                }
            }
        }
    }
    @Override
    public void onCancelled(DatabaseError error) {}
}
