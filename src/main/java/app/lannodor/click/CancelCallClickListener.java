package app.lannodor.click;

import android.view.View;

import com.galbevia.lannodor_.bean.TopPikUserBean;

import app.home.listeners.UserPickListener;

/**
 * Cancels the row's timer, removes the user from the invite list, then reports it through
 * onUserPicked. These are the same steps as CallCountdownTimer.onFinish.
 */
public final class CancelCallClickListener implements View.OnClickListener {

    public final InviteListAdapter owner;
    public final TopPikUserBean user;
    public final int position;

    public CancelCallClickListener(InviteListAdapter inviteListAdapter, TopPikUserBean topPikUserBean, int pos) {
        owner = inviteListAdapter;
        user = topPikUserBean;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        final var timer = owner.timers.remove(this.user.getuId());
        final var user = this.user;
        final var listener = ((UserPickListener) owner.listener);
        // The timer is cancelled first so that onFinish cannot remove the same user a second time.
        timer.cancel();
        final int index = owner.users.indexOf(user);
        owner.users.remove(user);
        owner.notifyItemRangeRemoved(index, 1);
        listener.onUserPicked(user);
    }
}
