/*
 * Holds the friends list as LiveData, which FriendsListListener replaces whole on each database
 * change. The listener field is not set here and starts null.
 */
package app.ui.click2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galbevia.lannodor_.bean.FriendsBean;

import java.util.ArrayList;

public final class FriendsViewModel
        extends ViewModel {

    public FriendsListListener listener;

    public final MutableLiveData<ArrayList<FriendsBean>> friends;

    public FriendsViewModel() {
        this.friends = new MutableLiveData<>();
        MutableLiveData<String> mText = new MutableLiveData<>();
        mText.setValue("This is notifications fragment");
    }

}
