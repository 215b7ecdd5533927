/*
 * Observer whose type decides how the value is read. Type 0 takes an audio call's elapsed
 * milliseconds, stores whole minutes on the fragment, and shows the time as mm:ss or hh:mm:ss in
 * the timer label. Any other type takes a friend list for the feeds screen and sorts it into three
 * lists by status. It then updates the button counts and the adapter, and swaps the toggle group's
 * filter listener before checking the Friends button.
 */
package app.calls;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;

import java.util.ArrayList;

import app.ui.click2.FriendsFilterListener;

public final class CallAndFeedsObserver implements Observer {

    public final int type;
    public final Fragment fragment;
    /**
     * The listener most recently added to the toggle group; it is kept so the next list replaces
     * it instead of stacking another listener.
     */
    private FriendsFilterListener filterListener;

    public CallAndFeedsObserver(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (type) {
            case 0:
                AudioCallFragment audioFrag = (AudioCallFragment) fragment;
                // The cast unboxes a Long, so a null value would throw NullPointerException.
                long callDuration = (long) o;
                long totalSeconds = callDuration / 1000;
                long seconds = totalSeconds % 60;
                long minutes = totalSeconds / 60;

                // This stores total minutes before the hour split. For example, 3,725,000 ms gives
                // 3725 s, so 62 minutes are stored, and the label shows 01:02:05.
                audioFrag.callDurationMinutes = minutes;

                long hours = minutes / 60;
                minutes %= 60;

                // Hours appear only once an hour has passed; 125,000 ms shows as 02:05.
                String timeFormat = hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
                audioFrag.binding.tvCallTimer.setText(timeFormat);
                break;
            default:
                FeedsFragment feedsFrag = (FeedsFragment) fragment;

                ArrayList<FriendsBean> receivedFriends = (ArrayList<FriendsBean>) o;
                feedsFrag.binding.loadingView.setVisibility(View.GONE);

                ArrayList<FriendsBean> allFriend = new ArrayList<>();
                ArrayList<FriendsBean> recFriend = new ArrayList<>();
                ArrayList<FriendsBean> reqFriend = new ArrayList<>();

                // Statuses are matched as exact strings. An entry with any other status goes into
                // none of the lists but still counts in the size check below, and a null status
                // throws NullPointerException.
                for (FriendsBean friend : receivedFriends) {
                    if (friend.getStatus().equals("FRIENDS")) {
                        allFriend.add(friend);
                    } else if (friend.getStatus().equals("RECEIVE")) {
                        recFriend.add(friend);
                    }else if (friend.getStatus().equals("REQUESTED")){
                        reqFriend.add(friend);
                    }
                }

                ((MaterialButton) feedsFrag.binding.friendsButton).setText("Friends(" + allFriend.size() + ")");
                ((MaterialButton) feedsFrag.binding.receivedButton).setText("Received" + "(" + recFriend.size() + ")");
                ((MaterialButton) feedsFrag.binding.requestButton).setText("Request" + "(" + reqFriend.size() + ")");

                // The adapter starts with only the FRIENDS list, matching the Friends button that
                // is checked at the end.
                feedsFrag.friendsAdapter.updateFriends(allFriend);

                // The empty view follows the full received list, not the sorted lists.
                if (receivedFriends.size() <= 0){
                    feedsFrag.binding.emptyView.setVisibility(View.VISIBLE);
                }else {
                    feedsFrag.binding.emptyView.setVisibility(View.GONE);
                }

                // The previous listener is removed so each emission leaves exactly one filter
                // listener on the group.
                if (filterListener != null) {
                    ((MaterialButtonToggleGroup) feedsFrag.binding.toggleGroup).removeOnButtonCheckedListener(filterListener);
                }
                // The new listener holds the three lists, so filtering switches between them
                // without another database read.
                filterListener = new FriendsFilterListener(feedsFrag,allFriend,recFriend,reqFriend);
                ((MaterialButtonToggleGroup) feedsFrag.binding.toggleGroup).addOnButtonCheckedListener(filterListener);

                ((MaterialButtonToggleGroup) feedsFrag.binding.toggleGroup).check(((MaterialButton) feedsFrag.binding.friendsButton).getId());
                break;
        }
    }
}
