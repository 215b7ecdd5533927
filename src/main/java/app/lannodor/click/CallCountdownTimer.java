/*
 * Counts down 16 seconds for one invite row and shows the remaining seconds in that row. When time
 * runs out, it removes the user from the adapter's list and timer map, then reports the user
 * through onUserPicked.
 */
package app.lannodor.click;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.galbevia.lannodor_.bean.TopPikUserBean;

import app.home.listeners.UserPickListener;

public final class CallCountdownTimer extends CountDownTimer {

    public final InviteListAdapter owner;
    public final InviteListAdapter.ViewHolder holder;
    public final TopPikUserBean user;
    public final int position;

    public CallCountdownTimer(InviteListAdapter inviteListAdapter, InviteListAdapter.ViewHolder viewHolder, TopPikUserBean topPikUserBean, int pos) {
        // The timer lasts 16,000 ms and ticks every 1,000 ms.
        super(16 * 1000L, 1000);
        owner = inviteListAdapter;
        holder = viewHolder;
        user = topPikUserBean;
        position = pos;
    }

    @Override
    public void onFinish() {
        // The timer map is keyed by the user's uId; removing the entry keeps it from being
        // cancelled again elsewhere. indexOf runs before remove, so the animation is told which
        // row disappeared.
        owner.timers.remove(user.getuId()).cancel();
        final int index = owner.users.indexOf(user);
        owner.users.remove(user);
        owner.notifyItemRangeRemoved(index, 1);
        ((UserPickListener) owner.listener).onUserPicked(user);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millis) {
        // Integer division drops the fraction: 15,400 ms shows 15. The progress bar gets the same
        // whole-second count.
        long time = (millis / 1000);
        holder.callStatusTitle.setText("" + time);
        holder.progressBar.setProgress((int) time);
    }
}
