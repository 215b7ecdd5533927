package app.home.listeners;

import com.galbevia.lannodor_.bean.CreateCallBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import app.calls.FriendRequestSuccessListener;
import app.firebase.FirebaseRefs;
import app.lannodor.click.InviteListAdapter;

/**
 * Adds a user somewhere, by kind. 0: the requester confirmed with talk-now-accepted, so the call
 * record "invite call/<me>" is written for it (runs on the executor). 1: a user who joined the
 * presence list is put at the top of the list (UI thread). 2: a talk-now request is added to the
 * invite list, the invite sound plays and the invite dialog opens (UI thread).
 */
public final class UserAddTask implements Runnable {
    public final int kind;
    public final HomeFragment fragment;
    public final TopPikUserBean user;

    public UserAddTask(HomeFragment fragment, TopPikUserBean topPikUserBean, int i) {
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
                CreateCallBean callBean = new CreateCallBean(fragment.currentUser.getuId(), user.getuId());
                FirebaseRefs.reference("invite call").child(fragment.currentUser.getuId()).setValue(callBean)
                        .addOnSuccessListener(new FriendRequestSuccessListener(fragment, user, 4))
                        .addOnFailureListener(new FailureToastListener(fragment));
                return;
            }
            case 1:
                fragment.adapter.insertUser(0, user);
                return;
            default: {
                InviteListAdapter adapter = fragment.inviteAdapter;
                adapter.users.add(user);
                adapter.notifyItemInserted(adapter.users.size() - 1);
                fragment.notificationPlayer.start();
                if (!fragment.dialog.isShowing()) {
                    fragment.dialog.show();
                }
                return;
            }
        }
    }
}
