package app.home.listeners;

import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import java.util.ArrayList;

import app.task.listeners.e_2;
import app.task.listeners.j_2;

/**
 * This completion handler has no effect. It only reads the ready-list reference.
 */
public final class EmptyCompleteListener implements e_2 {
    @Override
    public final void onComplete(j_2 task) {
        ArrayList<TopPikUserBean> arrayList = HomeFragment.readyUsers;
    }
}
