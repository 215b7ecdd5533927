/*
 * A success callback that opens the incoming audio call screen once a preceding task succeeds. It
 * builds an opponent FriendsBean from the stored bean and room id and puts it in the given Bundle
 * under "opponentBean". It then relabels the destination node and navigates to it.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.navigation.NavDestination;

import com.google.android.gms.tasks.OnSuccessListener;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.Objects;

public final class IncomingAudioCallNavigator implements OnSuccessListener<Object> {
    public final MainActivity activity;
    public final Bundle extras;
    public final FriendsBean bean;
    public final String roomId;

    public IncomingAudioCallNavigator(MainActivity activity, Bundle extras, FriendsBean bean, String str) {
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

        FriendsBean friendsBean = this.bean;
        // The room id fills both the third and the fifth constructor arguments, while id, name and
        // profile come from the stored bean.
        FriendsBean audioCallBean = new FriendsBean(friendsBean.getuId(), friendsBean.getName(), roomId, friendsBean.getProfile(), roomId);
        Bundle bundle = this.extras;
        bundle.putParcelable("opponentBean", audioCallBean);

        // requireNonNull throws NullPointerException before any navigation if the graph has no
        // incomingAudioCallFragment node.
        NavDestination node = mainActivity.navController.getGraph().findNode(R.id.incomingAudioCallFragment);
        Objects.requireNonNull(node);
        node.setLabel("fragment_label");
        mainActivity.navController.navigate(R.id.incomingAudioCallFragment, bundle, null);
    }
}
