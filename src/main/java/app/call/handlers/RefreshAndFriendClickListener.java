/*
 * Handles two unrelated clicks chosen by kind. Kind 0 reloads the invite call web view for the
 * activity's selected user with a stored Bundle. Any other kind writes matching "FRIENDS" entries
 * into both users' friend lists. target and data are untyped, so each branch casts them to what it
 * needs.
 */
package app.call.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;

import app.calls.FriendRequestNotifier;
import app.calls.InviteSuccessListener;

public final class RefreshAndFriendClickListener implements View.OnClickListener {

    /**
     * target must be an InviteAudioCallActivity for kind 0, and a FeedsFragment.FriendSheet
     * otherwise.
     */
    public final Object target;

    /**
     * data must be a Bundle for kind 0, and the current user's SelfUserBean otherwise.
     */
    public final Object data;

    public final int kind;


    public RefreshAndFriendClickListener(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                InviteAudioCallActivity activity = (InviteAudioCallActivity) target;

                Bundle data = (Bundle) this.data;


                Toast.makeText(activity, "Refreshing....", Toast.LENGTH_SHORT).show();
                // The web view is rebuilt from scratch with the same selected user and Bundle it
                // was first set up with.
                activity.setupWebView(activity.selectedUser, data);
                return;
            }
            default: {
                FeedsFragment.FriendSheet sheet = (FeedsFragment.FriendSheet) target;

                SelfUserBean selfUser = (SelfUserBean) data;


                // The entry stored in my list describes the other user, and the entry stored in
                // theirs describes me. Both carry the status "FRIENDS".
                FriendsBean myFriendBean = new FriendsBean(sheet.friend.getuId(), sheet.friend.getName(), "FRIENDS", sheet.friend.getProfile());
                FriendsBean friendFriendBean = new FriendsBean(selfUser.getuId(), selfUser.getUsername(), "FRIENDS", selfUser.getProfile());
                // The two writes run separately and each finishes on its own.
                // FriendRequestNotifier reacts only when the other user's entry is saved, and
                // neither write has a failure listener.
                sheet.theirFriendRef.setValue(friendFriendBean).addOnSuccessListener(new FriendRequestNotifier(sheet,selfUser,  1));
                sheet.myFriendRef.setValue(myFriendBean).addOnSuccessListener(new InviteSuccessListener(2));
                return;
            }
        }
    }
}
