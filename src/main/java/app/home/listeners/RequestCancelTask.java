/*
 * Every kind works on the fragment and user fixed at construction, and the switch picks one path
 * per run. Kind 0 only builds and emits a JSON message. Kind 1 hands its teardown to the UI
 * thread. Any kind other than 0 or 1 edits the invite adapter's shared users list and its timers
 * map directly, then closes the invite dialog once it is empty.
 */
package app.home.listeners;

import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.lannodor.click.InviteListAdapter;

/**
 * Ends a talk-now request, by kind. 0: an invite row was declined or ran out, so
 * private-btnRequestCancel goes to the requester (own thread). 1: the requested user declined, so
 * the wait on "invite call/<uId>" stops (executor). 2: the requester cancelled, so its row leaves
 * the invite list (UI thread).
 */
public final class RequestCancelTask implements Runnable {
    public final int kind;
    public final HomeFragment fragment;
    public final TopPikUserBean user;

    public RequestCancelTask(HomeFragment fragment, TopPikUserBean topPikUserBean, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.user = topPikUserBean;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        TopPikUserBean user = this.user;
        switch (kind) {
            case 0: {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("uId", fragment.currentUser.getuId());
                    jSONObject.put("id", user.getId());
                } catch (JSONException e) {
                    // A JSON failure becomes unchecked, so nothing is emitted with a partial
                    // payload.
                    throw new RuntimeException(e);
                }
                fragment.socket.emit("private-btnRequestCancel", jSONObject);
                return;
            }
            case 1:
                // The timer, listener and dialog are UI objects, so this kind posts to the UI
                // thread rather than touching them from the executor.
                fragment.activity.runOnUiThread(() -> {
                    // Either may still be null if no wait was started, hence the checks.
                    if (fragment.inviteTimer != null) {
                        fragment.inviteTimer.cancel();
                    }
                    if (fragment.inviteListener != null) {
                        fragment.databaseRef.child("invite call").child(user.getuId()).removeEventListener(fragment.inviteListener);
                    }
                    if (fragment.connectingDialog.isShowing()) {
                        fragment.connectingDialog.dismiss();
                    }
                });
                return;
            default: {
                InviteListAdapter adapter = fragment.inviteAdapter;
                // Matches by uId and stops at the first hit, so the index is not used after the
                // removal shifts the list.
                for (int i = 0; i < adapter.users.size(); i++) {
                    if (adapter.users.get(i).getuId().equals(user.getuId())) {
                        adapter.timers.remove(user.getuId()).cancel();
                        adapter.users.remove(i);
                        adapter.notifyItemRangeRemoved(i, 1);
                        break;
                    }
                }
                // This runs even when no row matched, so an already empty list still closes the
                // dialog.
                if (adapter.getItemCount() <= 0 && fragment.dialog.isShowing()) {
                    fragment.dialog.dismiss();
                }
                return;
            }
        }
    }
}
