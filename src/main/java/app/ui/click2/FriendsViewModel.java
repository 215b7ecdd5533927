package app.ui.click2;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.t_2;

import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.ArrayList;

public final class FriendsViewModel
        extends g0_2 {

    public FriendsListListener listener;

    /**
     * Filled by FriendsListListener each time the friends node changes and exists.
     */
    public final t_2<ArrayList<FriendsBean>> friends;

    public FriendsViewModel() {
        this.friends = new t_2<>();
        t_2<String> mText = new t_2<>();
        mText.i("This is notifications fragment");
    }

}
