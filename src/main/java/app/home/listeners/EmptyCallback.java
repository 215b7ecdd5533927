package app.home.listeners;

import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import java.util.ArrayList;

import app.task.listeners.d;

/**
 * This callback has no effect. a() only reads the ready-list reference.
 */
public final class EmptyCallback implements d {
    @Override
    public final void a() {
        ArrayList<TopPikUserBean> arrayList = HomeFragment.readyUsers;
    }
}
