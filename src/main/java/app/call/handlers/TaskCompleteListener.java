/*
 * One Firebase task-completion listener reused for several tasks, with kind deciding how target is
 * cast and what happens next. Kind 0 releases an incoming audio call, and kind 1 reports a
 * dashboard verify result. Kind 2 reports a ban removal, and any other kind builds the room call
 * screen. Only kinds 1 and 2 look at task.isSuccessful, so kind 0 and the room setup go ahead even
 * when the task failed.
 */
package app.call.handlers;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.dashboard.SheetDataListener;
import com.galbevia.lannodor_.ui.group.room.RoomCallAdapter;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import java.util.ArrayList;

import app.prefs.PreferenceStore;
import app.room.RemoveBansClickListener;
import app.room.listeners.ListenOnlyToggleListener;
import app.room.listeners.RoomBanCheckRunnable;
import app.room.listeners.RoomMenuClickListener;
import app.room.listeners.RoomToggleClickListener;
import app.room.listeners.RoomUsersListener;

public final class TaskCompleteListener implements OnCompleteListener {

    /**
     * 0 = IncomingAudioCallFragment, 1 = SheetDataListener, 2 = RemoveBansClickListener, and any
     * other value = RoomCallFragment.
     */
    public final int kind;
    /**
     * The object acted on, whose runtime type must match the kind or the cast throws.
     */
    public final Object target;

    public TaskCompleteListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        {
            switch (kind) {
                // Kind 1 shows a verification toast with the sheet's user name.
                case 1: {
                    SheetDataListener listener = (SheetDataListener) target;
                    DashboardFragment.UserInfoBottomSheet sheet = listener.sheet;
                    // The toast is shown in the bottom sheet's context, so the sheet must still be
                    // attached or requireContext throws.
                    if (!task.isSuccessful()) {
                        Toast.makeText(sheet.requireContext(), "Verify Failed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(sheet.requireContext(), "Verify Successfully " + sheet.name, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 0: {
                    IncomingAudioCallFragment fragment = (IncomingAudioCallFragment) target;
                    // This releases the call after ActionClickListener has removed the call status
                    // node, whatever the outcome of that removal.
                    fragment.releaseCall();
                    return;
                }
                case 2: {
                    RemoveBansClickListener removeBansClickListener =
                            (RemoveBansClickListener) target;
                    if (!task.isSuccessful()) {
                        // Success and failure are both reported through the fragment behind the
                        // ban-removal button.
                        Toast.makeText(removeBansClickListener.fragment.requireContext(), "Remove Bans Failed", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Toast.makeText(removeBansClickListener.fragment.requireContext(), "Remove Bans Successfully", Toast.LENGTH_SHORT).show();
                    return;
                }
                default: {
                    // The order here matters. The loader is hidden, and both adapters exist before
                    // the users listener starts delivering data. The layout becomes visible before
                    // the ban check and the menu and button wiring.
                    RoomCallFragment fragment = (RoomCallFragment) target;
                    fragment.binding.loadingView.setVisibility(View.GONE);

                    // Speakers and listeners get separate adapters that start empty and share the
                    // room id and the fragment.
                    fragment.userAdapter = new RoomCallAdapter(new ArrayList<>(), fragment.roomId, fragment);
                    fragment.speakerAdapter = new RoomCallAdapter(new ArrayList<>(), fragment.roomId, fragment);

                    // The fragment subscribes to two messaging topics per room, "room_updates"
                    // plus the room id and "room" plus the room id.
                    FirebaseMessaging.getInstance().subscribeToTopic("room_updates" + fragment.roomId);
                    FirebaseMessaging.getInstance().subscribeToTopic("room" + fragment.roomId);

                    fragment.binding.speakersList.setAdapter(fragment.speakerAdapter);
                    fragment.binding.usersList.setAdapter(fragment.userAdapter);

                    // The listener instance is kept in a fragment field as well as registered, so
                    // the fragment holds a reference to it.
                    fragment.usersListener = new RoomUsersListener(fragment);

                    fragment.activeUsersRef.addValueEventListener(fragment.usersListener);

                    fragment.binding.roomLayout.setVisibility(View.VISIBLE);

                    // A Task's completion listener registered without an executor runs on the main
                    // thread. So this no-argument Handler posts the ban check to the main looper
                    // after 5,000 ms.
                    new Handler().postDelayed(new RoomBanCheckRunnable(fragment, 1), 5000);


                    // The menu is shown to the room owner, whose uid equals the room id, or to the
                    // user whose uid matches the stored "admin_uid". For everyone else its
                    // visibility is left as it was.
                    if (!fragment.selfUser.getuId().equals(fragment.roomId)) {
                        if (fragment.selfUser.getuId().equals(PreferenceStore.getInstance(fragment.requireContext()).getString("admin_uid"))) {
                            fragment.binding.menuButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fragment.binding.menuButton.setVisibility(View.VISIBLE);
                    }

                    // The toggle and menu listeners are created with kind 2.
                    fragment.binding.toggleButton.setOnClickListener(new RoomToggleClickListener(fragment, 2));

                    fragment.binding.menuButton.setOnClickListener(new RoomMenuClickListener(fragment, 2));

                    fragment.binding.listenOnlySwitch.setOnCheckedChangeListener(new ListenOnlyToggleListener(fragment));
                    return;
                }
            }
        }
    }
}
