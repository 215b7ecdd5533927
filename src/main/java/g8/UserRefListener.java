package g8;

import com.galbevia.lannodor_.bean.SelfUserBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Passes every change of Users/<uid> to the view model; a removed node arrives as null.
 */
public final class UserRefListener implements ValueEventListener {
    public final ListenerViewModel viewModel;

    public UserRefListener(ListenerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        viewModel.usersState.setValue(snapshot.getValue(SelfUserBean.class));
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
