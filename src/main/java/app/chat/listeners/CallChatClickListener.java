/*
 * Handles two click targets of the call chat screen, chosen by mode. Mode 0 opens a popup anchored
 * on the menu button with a single Clear Chat item. Any other mode starts the audio call screen
 * for the current friend.
 */
package app.chat.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import app.prefs.AppUtils;

import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

public final class CallChatClickListener implements View.OnClickListener {
    public final int mode;
    public final CallChatActivity activity;

    public CallChatClickListener(CallChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                final PopupMenu popupMenu = new PopupMenu(activity, activity.binding.menuButton);
                popupMenu.getMenu().add(0, 0, 0, "Clear Chat");
                popupMenu.setOnMenuItemClickListener(new ClearChatMenuListener(0, activity));
                popupMenu.show();
                break;

            default:
                // The room id is built from both user ids and written onto the friend before the
                // friend is parceled, so the call screen receives it inside the friend object.
                final String combineUsers = AppUtils.hashSortedPair(activity.selfUser.getuId(), activity.friend.getuId());
                activity.friend.setRoomId(combineUsers);

                Bundle bundle = new Bundle();
                bundle.putParcelable("selectedUser", activity.friend);
                Intent intent = new Intent(activity, AudioCallMeetingActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
        }
    }
}
