package app.calls;

import com.google.android.gms.tasks.OnSuccessListener;

import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.feeds.FeedsFragment;

/**
 * Runs once a friend request from the feeds friend sheet is written on the friend's side
 * (MenuActionClickListener case 8, type 2): pushes "<user> send you friend request" to the
 * friend's topic, with the server key stored under "key".
 */
public final class RequestSentListener implements OnSuccessListener<Void> {

    public final FeedsFragment.FriendSheet sheet;
    public final SelfUserBean user;

    // The type argument is not kept.
    public RequestSentListener(FeedsFragment.FriendSheet sheet, SelfUserBean user, int type) {
        this.sheet = sheet;
        this.user = user;
    }

    @Override
    public void onSuccess(Void result) {
        String key = PreferenceStore.getInstance(sheet.requireContext()).getString("key");
        AppUtils.sendTopicNotification(user.getUsername(), user.getUsername() + " send you friend request",
                user.getProfile(), key, sheet.friend.getuId());
    }
}
