package app.home.listeners;

import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import java.util.ArrayList;

import com.google.android.gms.tasks.OnCanceledListener;

/**
 * This callback has no effect. onCanceled() only reads the ready-list reference.
 */
public final class EmptyCallback implements OnCanceledListener {
    @Override
    public final void onCanceled() {
        ArrayList<TopPikUserBean> arrayList = HomeFragment.readyUsers;
    }
}
