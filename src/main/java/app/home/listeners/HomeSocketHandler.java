/*
 * Runs one presence event for one user; the kind chosen at construction decides the work. The
 * kinds that touch the static user lists or the adapter post that work to the fragment's activity
 * UI thread. The accept kind builds a JSON payload and emits on the fragment's socket, picking the
 * event from whether the connecting dialog is still shown. The call kind opens the invite audio
 * call screen with the user as the "selectedUser" parcelable. Removal drops the first stored entry
 * whose id matches from all three static lists and from the adapter.
 */
package app.home.listeners;

import android.content.Intent;
import android.os.Bundle;

import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one user of a presence event, by kind. 0: user-add; 1: private-message, a talk-now
 * request; 2: private-btnRequestAccept, the requested user accepted; 7: the call record is
 * written, so the call screen opens; 8: user-removed.
 */
public final class HomeSocketHandler implements Runnable {
    public final int kind;
    public final HomeFragment fragment;
    public final TopPikUserBean user;

    public HomeSocketHandler(HomeFragment fragment, TopPikUserBean topPikUserBean, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.user = topPikUserBean;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        TopPikUserBean user = this.user;
        // Any kind other than 0, 1, 2 and 7 takes the removal branch, not only 8.
        switch (kind) {
            case 0: {
                fragment.activity.runOnUiThread(() -> {
                    if (user.isReadyToTalk()) {
                        HomeFragment.readyUsers.add(user);
                    } else {
                        HomeFragment.busyUsers.add(user);
                    }
                    // Inserting at index 0 puts the newest user at the front of allUsers, while
                    // readyUsers and busyUsers append at the end.
                    HomeFragment.allUsers.add(0, user);
                    // Run inline on the UI thread, after the lists already contain the user.
                    new UserAddTask(fragment, user, 1).run();
                });
                return;
            }
            case 1:
                // SocketEventTask kind 3 needs a looper thread, so it runs on the UI thread.
                fragment.activity.runOnUiThread(new SocketEventTask(fragment, user, 3));
                return;
            case 2: {
                // Still waiting (the connecting dialog is up): confirm, so the other side writes
                // the call record. Otherwise the request is withdrawn.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("uId", fragment.currentUser.getuId());
                    jSONObject.put("id", user.getId());
                } catch (JSONException e) {
                    // A failure to build the payload is rethrown unchecked, so nothing is emitted.
                    throw new RuntimeException(e);
                }
                // The dialog's visibility decides the event: showing sends talk-now-accepted,
                // hidden sends private-btnCancel, with the same uId and id payload either way.
                fragment.socket.emit(fragment.connectingDialog.isShowing() ? "talk-now-accepted" : "private-btnCancel", jSONObject);
                return;
            }
            case 7: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("selectedUser", user);
                Intent intent = new Intent(fragment.context, InviteAudioCallActivity.class);
                intent.putExtras(bundle);
                // The current destination is popped before the activity starts, so returning from
                // the call does not land on the screen that was showing.
                fragment.navController.popBackStack();
                fragment.startActivity(intent);
                return;
            }
            default: {
                fragment.activity.runOnUiThread(() -> {
                // The loop works on a snapshot, so removing from allUsers inside it cannot throw
                // ConcurrentModificationException.
                ArrayList<TopPikUserBean> arrayList = new ArrayList<>(HomeFragment.allUsers);
                for (TopPikUserBean stored : arrayList) {
                    // Entries with a null id are skipped, so they are never removed by this path.
                    if (stored.getId() != null && stored.getId().equals(user.getId())) {
                        HomeFragment.allUsers.remove(stored);
                        HomeFragment.readyUsers.remove(stored);
                        HomeFragment.busyUsers.remove(stored);
                        // This is already on the UI thread, where Activity.runOnUiThread runs the
                        // action at once, so the adapter is updated before the loop ends.
                        fragment.activity.runOnUiThread(() -> {
                            fragment.adapter.users.remove(stored);
                            fragment.adapter.notifyDataSetChanged();
                        });
                        // Only the first matching entry is removed; a second entry with the same
                        // id stays in the lists.
                        break;
                    }
                }
                });
                return;
            }
        }
    }
}
