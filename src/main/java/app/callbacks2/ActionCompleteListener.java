/*
 * Shared Task completion callback in which kind selects both the expected type of target and the
 * reaction. Kind 0 reports a password-reset email, 1 and 2 end an audio call on a fragment or on
 * the incoming-call activity, 3 reports a user ban from the dashboard bottom sheet, and any other
 * value reports a room ban from a RoomAdapter view holder. Callers must pair each kind with the
 * matching target type, or the cast in that branch throws ClassCastException. Only kinds 0, 3 and
 * the default look at whether the task succeeded.
 */
package app.callbacks2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.dashboard.SheetDataListener;
import com.galbevia.lannodor_.ui.group.RoomAdapter;

public final class ActionCompleteListener implements OnCompleteListener {
    public final int kind;
    public final Object target;

    public ActionCompleteListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0: {
                LoginActivity.ForgotPasswordFragment fragment = (LoginActivity.ForgotPasswordFragment) target;
                if (task.isSuccessful()) {
                    Toast.makeText(fragment.requireContext(), "Password reset email sent.", Toast.LENGTH_SHORT).show();
                    // Dialog closes only on success; on failure it stays open.
                    fragment.dismissDialog();
                } else {
                    Toast.makeText(fragment.requireContext(), "Password reset email could not be sent.", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 1: {
                AudioCallFragment fragment = (AudioCallFragment) target;
                // Ends the call whether or not the task succeeded.
                fragment.endCall(true);
            }
            break;
            case 2: {
                InviteAudioCallActivity activity1 = (InviteAudioCallActivity) target;
                // As with kind 1, the call ends regardless of the task outcome.
                activity1.endCall();
            }
            break;
            case 3: {
                SheetDataListener listener2 = (SheetDataListener) target;
                DashboardFragment.UserInfoBottomSheet sheet = listener2.sheet;
                if (!task.isSuccessful()) {
                    Toast.makeText(sheet.requireContext(), "Ban Failed", Toast.LENGTH_SHORT).show();
                    // This break leaves the switch, skipping the success toast.
                    break;
                }
                // The toast names the banned user through the sheet's name field.
                Toast.makeText(sheet.requireContext(), "Ban Successfully "+sheet.name, Toast.LENGTH_SHORT).show();
            }
            break;
            default: {
                RoomAdapter.RoomViewHolder holder = (RoomAdapter.RoomViewHolder) target;
                if (!task.isSuccessful()) {
                    Toast.makeText(holder.itemView.getContext(), "Room Ban Failed", Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(holder.itemView.getContext(), "Room Ban Successfully", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
