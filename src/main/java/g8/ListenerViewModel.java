package g8;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galbevia.lannodor_.bean.SelfUserBean;
import com.google.firebase.database.ValueEventListener;

/**
 * Holds MainActivity's two database listeners and the values they deliver: the signed-in user's
 * node (usersState) and the App Version node (appState).
 */
public final class ListenerViewModel extends ViewModel {
    public ValueEventListener userListener;
    public ValueEventListener appVersionListener;
    public final MutableLiveData<SelfUserBean> usersState = new MutableLiveData<>();
    public final MutableLiveData<String> appState = new MutableLiveData<>();
}
