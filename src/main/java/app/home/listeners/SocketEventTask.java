/*
 * Runs one socket-driven step on the home screen, chosen by kind, using the bean it was built
 * with, the fragment's static user lists and its invite adapter. Steps that search a list iterate
 * over a copy, so the live list can change during the search, and each acts only on the first
 * match. Work that touches views is passed to the activity's UI thread, while kind 3 schedules
 * UserAddTask on a Handler.
 */
package app.home.listeners;

import android.app.Dialog;
import android.os.Handler;

import com.galbevia.lannodor_.bean.CreateCallBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.lannodor.click.InviteListAdapter;
import app.firebase.FirebaseRefs;
import app.room.listeners.RoomSuccessHandler;

public final class SocketEventTask implements Runnable {
    public final int kind;
    public final HomeFragment fragment;
    public final TopPikUserBean bean;

    public SocketEventTask(HomeFragment fragment, TopPikUserBean topPikUserBean, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.bean = topPikUserBean;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TopPikUserBean topPikUserBean = this.bean;
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // The flag records whether the user is in readyUsers. It is shared with
                // InviteCallTask, which runs later on the UI thread.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                ArrayList arrayList = new ArrayList(HomeFragment.readyUsers);
                int i = 0;
                while (true) {
                    if (arrayList.size() <= i) {
                        break;
                    }
                    // Users are matched by uId. For readyUsers [A, B] and a bean with B's uId, the
                    // loop stops at i = 1 with the flag true; with no match the flag stays false.
                    if (((TopPikUserBean) arrayList.get(i)).getuId().equals(topPikUserBean.getuId())) {
                        atomicBoolean.set(true);
                        break;
                    }
                    i++;
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    // The payload pairs the current user's uId with the other user's id.
                    jSONObject.put("uId", fragment.currentUser.getuId());
                    jSONObject.put("id", topPikUserBean.getId());
                } catch (JSONException e) {
                    atomicBoolean.set(false);
                    throw new RuntimeException(e);
                }
                fragment.activity.runOnUiThread(new InviteCallTask(fragment, atomicBoolean, jSONObject, topPikUserBean));
                return;
            }
            // Kind 1 only forwards to RequestCancelTask step 2 on the UI thread.
            case 1:
                fragment.activity.runOnUiThread(new RequestCancelTask(fragment, topPikUserBean, 2));
                return;
            case 2: {
                // Replace the stored copy of the user matched by token and move it to the front
                ArrayList arrayList = new ArrayList(HomeFragment.allUsers);
                int i = 0;
                while (arrayList.size() > i) {
                    if (!((TopPikUserBean) arrayList.get(i)).getToken().equals(topPikUserBean.getToken())) {
                        i++;
                        continue;
                    }
                    HomeFragment.allUsers.remove(arrayList.get(i));
                    HomeFragment.allUsers.add(0, topPikUserBean);
                    if (((TopPikUserBean) arrayList.get(i)).isReadyToTalk()) {
                        HomeFragment.readyUsers.remove(arrayList.get(i));
                    } else {
                        HomeFragment.busyUsers.remove(arrayList.get(i));
                    }
                    fragment.activity.runOnUiThread(new UserUpdateUiTask(fragment, arrayList, i, topPikUserBean));
                    break;
                }
                return;
            }
            case 3: {
                // new Handler() binds to the calling thread's Looper, so this step needs a thread
                // that has one. UserAddTask step 2 runs 20 ms later.
                new Handler().postDelayed(new UserAddTask(fragment, topPikUserBean, 2), 20L);
                return;
            }
            case 4: {
                // Start an invite call to the picked user if it is still in the invite list
                ArrayList arrayList = new ArrayList(fragment.inviteAdapter.users);
                int i = 0;
                while (arrayList.size() > i) {
                    if (!((TopPikUserBean) arrayList.get(i)).getuId().equals(topPikUserBean.getuId())) {
                        i++;
                        continue;
                    }
                    InviteListAdapter adapter = fragment.inviteAdapter;
                    adapter.users.clear();
                    adapter.notifyDataSetChanged();
                    Dialog dialog = fragment.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        fragment.dialog.dismiss();
                    }
                    // The call uses the list's own bean for the picked user, not the incoming one,
                    // and is written under invite call keyed by the current uId.
                    // RoomSuccessHandler step 3 receives that bean once the write succeeds.
                    TopPikUserBean picked = (TopPikUserBean) arrayList.get(i);
                    CreateCallBean callBean = new CreateCallBean(fragment.currentUser.getuId(), picked.getuId());
                    FirebaseRefs.reference("invite call").child(fragment.currentUser.getuId()).setValue(callBean)
                            .addOnSuccessListener(new RoomSuccessHandler(fragment, picked, 3));
                    break;
                }
                return;
            }
            // Other kinds redraw the first row whose uId matches, passing that row's bean as the
            // change payload; no match leaves the list untouched.
            default: {
                ArrayList arrayList = new ArrayList(fragment.inviteAdapter.users);
                for (int i = 0; arrayList.size() > i; i++) {
                    if (((TopPikUserBean) arrayList.get(i)).getuId().equals(topPikUserBean.getuId())) {
                        fragment.inviteAdapter.notifyItemChanged(i, (TopPikUserBean) arrayList.get(i));
                        break;
                    }
                }
                return;
            }
        }
    }
}
