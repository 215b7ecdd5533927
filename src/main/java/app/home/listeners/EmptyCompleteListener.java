/*
 * Task completion listener whose onComplete only reads the fragment's static readyUsers list into
 * a local, so a completed task changes no state.
 */
package app.home.listeners;

import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import java.util.ArrayList;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class EmptyCompleteListener implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
        ArrayList<TopPikUserBean> arrayList = HomeFragment.readyUsers;
    }
}
