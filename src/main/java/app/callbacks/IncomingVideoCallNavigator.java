/*
 * A success callback that opens the incoming video call screen once a preceding task succeeds. It
 * builds an opponent FriendsBean, stores it in the given Bundle under "opponentBean", relabels the
 * destination node and navigates there with that Bundle.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.navigation.NavDestination;

import com.google.android.gms.tasks.OnSuccessListener;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.Objects;

public final class IncomingVideoCallNavigator implements OnSuccessListener<Object> {
    public final MainActivity activity;
    public final Bundle extras;
    public final FriendsBean bean;
    public final String roomId;

    public IncomingVideoCallNavigator(MainActivity activity, Bundle extras, FriendsBean bean, String str) {
        this.activity = activity;
        this.extras = extras;
        this.bean = bean;
        this.roomId = str;
    }

    @Override
    public final void onSuccess(Object obj) {
        String roomId = this.roomId;
        Void result = (Void) obj;
        MainActivity mainActivity = this.activity;

        FriendsBean bean = this.bean;
        // Unlike the audio navigator, the third argument is the signed-in user's id from
        // mainActivity.selfUser, and the room id goes only in the fifth.
        FriendsBean fullFriend = new FriendsBean(bean.getuId(), bean.getName(), mainActivity.selfUser.getuId(), bean.getProfile(), roomId);
        Bundle extras = this.extras;
        extras.putParcelable("opponentBean", fullFriend);

        // If the graph lacks incomingVideoCallFragment, requireNonNull throws before setLabel or
        // navigate run.
        NavDestination node = mainActivity.navController.getGraph().findNode(R.id.incomingVideoCallFragment);
        Objects.requireNonNull(node);
        node.setLabel("fragment_label");
        mainActivity.navController.navigate(R.id.incomingVideoCallFragment, extras, null);
    }
}
