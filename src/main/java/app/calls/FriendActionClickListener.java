/*
 * Click handler that casts target and payload to types set by type. Types 0 and 3 write mutual
 * FRIENDS entries to two database references, and type 1 writes REQUESTED for the clicker and
 * RECEIVE for the other user. Type 2 opens a delete confirmation for a room, and any other type
 * flips a room user's microphone flag. Success listeners on the writes carry out the follow-up,
 * such as notifications.
 */
package app.calls;

import android.app.AlertDialog;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.group.RoomAdapter;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.call.handlers.DefaultSuccessHandler;
import app.call.handlers.DialogDismissListener;
import app.callbacks.ActionSuccessListener;
import app.dashboard.listeners.RoutedSuccessListener;
import app.room.RoomActionClickListener;

public final class FriendActionClickListener implements View.OnClickListener {

    /**
     * The types of target and payload depend on type; a mismatch throws ClassCastException when
     * the view is clicked.
     */
    public final Object target;
    public final int type;
    public final Object payload;

    public FriendActionClickListener(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        Object selfGetter = payload;

        switch (type) {
            case 0:
                FriendInviteFragment parent = (FriendInviteFragment) target;
                SelfUserBean selfUser = (SelfUserBean) selfGetter;

                // myFriend describes the other user and goes to myFriendRef, while theirFriend
                // describes the clicker and goes to theirFriendRef, so each side stores the
                // other's details.
                FriendsBean myFriend = new FriendsBean(parent.user.getuId(), parent.user.getName(), "FRIENDS", parent.user.getProfile());
                FriendsBean theirFriend = new FriendsBean(selfUser.getuId(), selfUser.getUsername(), "FRIENDS", selfUser.getProfile());

                // The two writes are issued independently, and each success listener fires only
                // for its own write.
                parent.theirFriendRef.setValue(theirFriend).addOnSuccessListener(new FriendRequestSuccessListener(parent, selfUser , 0));
                parent.myFriendRef.setValue(myFriend).addOnSuccessListener(new VoidSuccessListener(0));
                break;
            case 1:
                DashboardFragment.UserInfoBottomSheet parent1 = (DashboardFragment.UserInfoBottomSheet) target;
                SelfUserBean selfUser1 = (SelfUserBean) selfGetter;

                // The statuses differ by side: the clicker stores REQUESTED and the other user
                // gets RECEIVE, the same strings the feeds observer sorts on.
                FriendsBean myFriend1 = new FriendsBean(parent1.uid, parent1.displayName , "REQUESTED", parent1.profile);
                FriendsBean theirFriend1 = new FriendsBean(selfUser1.getuId(), selfUser1.getUsername(), "RECEIVE", selfUser1.getProfile());

                parent1.theirFriendRef.setValue(theirFriend1).addOnSuccessListener(new app.dashboard.listeners.FriendRequestSuccessListener(parent1, selfUser1 , 1));
                parent1.myFriendRef.setValue(myFriend1).addOnSuccessListener(new RoutedSuccessListener(1));
                break;
            case 2:
                RoomAdapter.RoomViewHolder holder = (RoomAdapter.RoomViewHolder) target;
                Room_Model roomModel = (Room_Model) selfGetter;

                AlertDialog.Builder builder = new AlertDialog.Builder(holder.itemView.getContext());

                builder.setTitle("Attention !");
                // With cancel turned off, the dialog closes only through one of its buttons.
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to delete this Room ?");

                // Delete passes the holder and room to RoomActionClickListener with mode 1; Cancel
                // uses DialogDismissListener with mode 6.
                builder.setPositiveButton("Delete", new RoomActionClickListener(holder,roomModel,1)).setNegativeButton("Cancel", new DialogDismissListener(6));

                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case 3:
                RoomCallFragment.RoomUserSheet parent3 = (RoomCallFragment.RoomUserSheet) target;
                SelfUserBean selfUser3 = (SelfUserBean) selfGetter;

                // Same as type 0, but the other user's name comes from the room user's
                // getUserName.
                FriendsBean myFriend3 = new FriendsBean(parent3.user.getuId(), parent3.user.getUserName(), "FRIENDS", parent3.user.getProfile());
                FriendsBean theirFriend3 = new FriendsBean(selfUser3.getuId(), selfUser3.getUsername(), "FRIENDS", selfUser3.getProfile());

                parent3.theirFriendRef.setValue(theirFriend3).addOnSuccessListener(new ActionSuccessListener(parent3, 1, selfUser3));
                parent3.myFriendRef.setValue(myFriend3).addOnSuccessListener(new DefaultSuccessHandler(5));
                break;
            // Covers type 4 and any other value: the target is a RoomCallModel and the payload a
            // room id string.
            default:
                RoomCallModel parent4 = (RoomCallModel) target;
                String roomId4 = (String) selfGetter;
                // Writes the opposite of the model's current flag under Room User List, then the
                // room id, active users, the user id and microphone; a user shown as on is set to
                // false.
                if (parent4.isMicrophone()) {
                    FirebaseDatabase.getInstance().getReference("Room User List").child(roomId4).child("active users").child(parent4.getuId()).child("microphone").setValue(false);
                } else {
                    FirebaseDatabase.getInstance().getReference("Room User List").child(roomId4).child("active users").child(parent4.getuId()).child("microphone").setValue(true);
                }
                break;
        }
    }
}
