/*
 * Backs two buttons on the invite audio call screen, with the constructor overload deciding which
 * one. Kind 0 asks for confirmation and a report message before reporting the other user. Kind 1
 * builds a FriendsBean for the other user and opens CallChatActivity with it.
 */
package app.call.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

import app.prefs.AppUtils;

public final class ReportOrChatClickListener implements View.OnClickListener {

    /**
     * Set only by the constructor: 0 when the self bean comes before the friend bean, and 1 when
     * the friend bean comes first.
     */
    public final int kind;

    public final InviteAudioCallActivity activity;

    /**
     * The current user, whose uid is one of the two inputs to the chat room id.
     */
    public final SelfUserBean selfUser;

    /**
     * The other user in the call, copied into the FriendsBean or reported.
     */
    public final TopPikUserBean friend;

    /**
     * This overload differs from the next one only in the order of its two bean parameters, so
     * swapping the arguments switches the listener from report to chat.
     */
    public ReportOrChatClickListener(InviteAudioCallActivity activity, SelfUserBean selfBean, TopPikUserBean friendBean) {
        this.kind = 0;
        this.activity = activity;
        this.selfUser = selfBean;
        this.friend = friendBean;
    }

    public ReportOrChatClickListener(InviteAudioCallActivity activity, TopPikUserBean friendBean, SelfUserBean selfBean) {
        this.kind = 1;
        this.activity = activity;
        this.friend = friendBean;
        this.selfUser = selfBean;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The report dialog is built only while the activity's binding is non-null.
                if (activity.binding != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The same EditText is given to the dialog view and to
                    // RoomDialogClickListener, together with both users.
                    final EditText editText = new EditText(activity);
                    editText.setHint("Enter report message");

                    builder.setTitle("Report this user")
                            .setMessage("Are you sure you want to proceed to report this user?")
                            .setView(editText)
                            .setPositiveButton("Yes", new RoomDialogClickListener(activity, editText, selfUser, friend))
                            .setNegativeButton("No", new DialogDismissListener(1))
                            .show();
                }
                return;
            }
            default: {

                // Only uid, name and profile are copied from the other user.
                Bundle bundle = new Bundle();
                FriendsBean friendsBean = new FriendsBean();
                friendsBean.setuId(friend.getuId());
                friendsBean.setName(friend.getName());
                friendsBean.setProfile(friend.getProfile());
                // The room id comes from AppUtils.hashSortedPair over the self uid and the friend
                // uid.
                friendsBean.setRoomId(AppUtils.hashSortedPair(selfUser.getuId(), friend.getuId()));
                // The bean is stored under the key "friendsBean", and CallChatActivity receives it
                // through the intent extras.
                bundle.putParcelable("friendsBean", friendsBean);

                Intent privateChatIntent = new Intent(activity, CallChatActivity.class);
                privateChatIntent.putExtras(bundle);

                activity.startActivity(privateChatIntent);
                return;
            }
        }
    }
}
