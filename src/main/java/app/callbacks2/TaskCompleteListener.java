/*
 * Passes the completion of a Play services Task to a screen chosen by kind. The possible actions
 * are continuing login, ending a random audio call, ending an audio call, reporting an unverify
 * result, reporting a room deletion, or leaving a room. Only the login branch starts further work:
 * a one-time read of the signed-in user's record.
 */
package app.callbacks2;

import android.widget.Toast;

import app.firebase.FirebaseRefs;

import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.dashboard.SheetDataListener;
import com.galbevia.lannodor_.ui.group.RoomAdapter;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Task completion callback that branches on kind. target must be the type its case casts to. Kinds
 * 0, 3 and 4 check whether the task succeeded; every other kind runs its action on completion
 * whatever the outcome.
 */
public final class TaskCompleteListener implements OnCompleteListener {
    private final int kind;
    /**
     * Receiver cast in each branch; kind 3 expects the SheetDataListener, not the sheet it holds.
     */
    private final Object target;

    public TaskCompleteListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.target;

                if (task.isSuccessful()) {
                    // After a successful sign-in the current user must be non-null; the single
                    // read of Users/<uid> is handled by SaveUserDataListener on the login
                    // activity.
                    FirebaseRefs.getReference("Users").child(loginActivity.auth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new SaveUserDataListener(loginActivity));
                } else {
                    Toast.makeText(loginActivity, "Authentication failed.", Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                RandomAudioCallFragment randomAudioCallFragment = (RandomAudioCallFragment) this.target;
                randomAudioCallFragment.endCall(true);
                return;
            case 2:
                AudioCallActivity audioCallActivity = (AudioCallActivity) this.target;
                audioCallActivity.endCall();
                return;
            case 3:
                // The toast context comes from the sheet held by the listener, so the sheet must
                // still be attached when the task completes, or requireContext throws.
                DashboardFragment.UserInfoBottomSheet userInfoBottomSheet = ((SheetDataListener) this.target).sheet;
                if (!task.isSuccessful()) {
                    Toast.makeText(userInfoBottomSheet.requireContext(), "UnVerify Failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(userInfoBottomSheet.requireContext(), "UnVerify Successfully " + userInfoBottomSheet.name, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                RoomAdapter.RoomViewHolder roomViewHolder = (RoomAdapter.RoomViewHolder) this.target;
                if (!task.isSuccessful()) {
                    Toast.makeText(roomViewHolder.itemView.getContext(), "Room Delete Failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(roomViewHolder.itemView.getContext(), "Room Deleted Successfully", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Kinds 5 and above all reach this branch, so target must be a RoomCallFragment.
                RoomCallFragment roomCallFragment = (RoomCallFragment) this.target;
                roomCallFragment.leaveRoom();
                return;
        }
    }
}
