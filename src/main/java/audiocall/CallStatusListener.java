/*
 * Watches the active call entry. If the entry is gone, the fragment ends the call with
 * endCall(false). If it still exists but another uid has taken the incoming slot, this listener
 * tears the call screen down itself.
 */
package audiocall;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.CallBean;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

public final class CallStatusListener implements ValueEventListener {

    public final RandomAudioCallFragment fragment;

    public CallStatusListener(final RandomAudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelled(final DatabaseError databaseError) {}

    @Override
    public final void onDataChange(final DataSnapshot dataSnapshot) {
        if (!dataSnapshot.exists()) {
            this.fragment.endCall(false);
        } else {
            final CallBean callBean = dataSnapshot.getValue(CallBean.class);
            final RandomAudioCallFragment fragment = this.fragment;
            // Teardown needs three things: the peer is not the user themselves, incoming is set,
            // and incoming is not the user's own uid.
            if (!fragment.peerUid.equals(fragment.selfUser.getuId()) && callBean.getIncoming() != null && !callBean.getIncoming().equals(fragment.selfUser.getuId())) {
                // The listener is removed first, so the steps below cannot trigger this handler
                // again.
                if (fragment.callStatusListener != null) fragment.callReference.removeEventListener(fragment.callStatusListener);
                fragment.webView.stopLoading();
                fragment.webView.destroy();
                // Clears the shared call data with an empty string and null before leaving the
                // screen.
                fragment.viewModel.postCallData("", null);
                // Disabling the callback lets later back presses reach other handlers again.
                fragment.backPressCallback.setEnabled(false);
                fragment.navController.popBackStack();
            }
        }
    }
}
