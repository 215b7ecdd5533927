/*
 * One success listener shared by two fragments, with classId selecting the branch. Case 0 treats
 * the fragment as RandomAudioCallSearch and attaches a CallMatchListener to its own call entry.
 * Any other id treats it as DashboardFragment: the result string is saved to preferences as
 * firebase_token and written to Users/<uid>/token only when it differs from the stored one.
 */
package audiocall;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;

import app.calls.FriendRequestSuccessListener;
import app.firebase.FirebaseRefs;
import app.prefs.PreferenceStore;

import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallSearch;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;

import java.util.Objects;

public final class SuccessDispatcher implements OnSuccessListener {

    /**
     * Chooses the switch branch: 0 is the call search, and every other value is the dashboard.
     */
    public final int classId;

    public final Fragment fragment;

    public SuccessDispatcher(final int classId, final Fragment fragment) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final Object o) {
        final int classId = this.classId;
        final Fragment fragment = this.fragment;
        switch (classId) {
            default: {
                // In this branch the result must be a String, otherwise the cast throws
                // ClassCastException.
                final String s = (String)o;
                final DashboardFragment dashboardFragment = (DashboardFragment)fragment;
                final String[] required_PERMISSIONS = DashboardFragment.REQUIRED_PERMISSIONS;
                // The returned instance is not kept. The call only runs before the static
                // putString.
                PreferenceStore.getInstance(dashboardFragment.requireContext().getApplicationContext());
                PreferenceStore.putString("firebase_token", s);
                // only write the token to the user's record when it changed
                if (!Objects.equals(dashboardFragment.selfUser.getToken(), s)) FirebaseRefs.getRef("Users").child(dashboardFragment.selfUser.getuId()).child("token").setValue(s).addOnSuccessListener(new FriendRequestSuccessListener(dashboardFragment, s, 1));
                return;
            }
            case 0: {
                final RandomAudioCallSearch randomAudioCallSearch = (RandomAudioCallSearch)fragment;
                // The listener is kept on the fragment so CallMatchListener can remove it from the
                // same reference once a call opens.
                randomAudioCallSearch.searchCallback = new CallMatchListener(randomAudioCallSearch);
                randomAudioCallSearch.callsReference.child(randomAudioCallSearch.currentUid).addValueEventListener(randomAudioCallSearch.searchCallback);
                return;
            }
        }
    }
}
