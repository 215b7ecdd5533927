/*
 * Accepts an invite row. It cancels and drops the row's countdown timer, removes the user from the
 * list, closes the invite dialog once no rows remain, and sends the user to the socket client on a
 * new thread.
 */
package app.lannodor.click;

import android.view.View;

import com.galbevia.lannodor_.bean.TopPikUserBean;

import app.home.listeners.UserPickListener;

public final class InviteClickListener implements View.OnClickListener {

    public final InviteListAdapter owner;
    public final TopPikUserBean user;
    public final int position;

    public InviteClickListener(InviteListAdapter inviteListAdapter, TopPikUserBean topPikUserBean, int pos) {
        owner = inviteListAdapter;
        user = topPikUserBean;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // The timer is removed from the map by uId and cancelled, so its onFinish never reports
        // this user as well.
        final var timer = owner.timers.remove(this.user.getuId());
        final var user = this.user;
        final var listener = ((UserPickListener) owner.listener);
        timer.cancel();
        final int index = owner.users.indexOf(user);
        owner.users.remove(user);
        owner.notifyItemRangeRemoved(index, 1);
        final var fragment = listener.fragment;
        // The count is checked after the removal, so the dialog closes when the last row is
        // accepted.
        if (fragment.inviteAdapter.getItemCount() <= 0)
            fragment.inviteDialog.dismiss();
        // The socket send runs on its own thread, off the thread that handles the click.
        new Thread(() -> listener.sendDataToSocketClient(user)).start();
    }
}
