/*
 * Shows the signed-in user's old friends. onCreateView inflates the layout and binds its required
 * children by hand, failing with the id of the first one missing. onViewCreated gets the
 * fragment-scoped NotificationsViewModel, observes its friend keys with MultiObserver, and
 * attaches a FriendKeysListener to Friends/<own uid>. That listener is stored in the view model so
 * onDestroyView can detach it from the same reference. removeFriend deletes one child under the
 * same Friends node.
 */
package com.galbevia.lannodor_.ui.feeds.old_friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiObserver;
import app.databinding.FragmentOldFriendsBinding;
import androidx.viewbinding.ViewBindings;
import app.prefs.PreferenceStore;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.SelfUserBean;

import app.firebase.FirebaseRefs;
import androidx.navigation.Navigation;
import friends.notifications.FriendKeysListener;
import friends.notifications.NotificationsViewModel;

import java.util.Objects;

public class OldFriendsFragment extends Fragment implements OldFriendsAdapter.OldFriendsAdapterListener {

    public NotificationsViewModel viewModel;
    public FragmentOldFriendsBinding binding;

    public OldFriendsAdapter adapter;

    public DatabaseReference friendsReference;

    public SelfUserBean selfUser;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_friends, container, false);
        // id always holds the view being looked up, so falling through names the first missing
        // one; if textView4 is absent, the exception cites textView4's resource name.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            id = R.id.textView3;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textView3);
            if (textView3 != null) {
                id = R.id.textView4;
                // textView4 only has to exist; it is not passed into the binding.
                if ((TextView) ViewBindings.findChildViewById(view, R.id.textView4) != null) {
                    id = R.id.tv_no_friends;
                    TextView tvNoFriends = (TextView) ViewBindings.findChildViewById(view, R.id.tv_no_friends);
                    if (tvNoFriends != null) {
                        // Assumes the layout root is a ConstraintLayout; any other root type
                        // throws ClassCastException.
                        ConstraintLayout layout = (ConstraintLayout) view;
                        binding = new FragmentOldFriendsBinding(layout, recyclerView, textView3, tvNoFriends);
                        return layout;
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // keysListener stays null if onViewCreated never attached one, so there is nothing to
        // remove then.
        FriendKeysListener listener = viewModel.keysListener;
        if (listener != null) {
            friendsReference.removeEventListener(listener);
        }
        // Dropping the binding releases the destroyed view hierarchy; the binding must not be used
        // until onCreateView runs again.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Navigation.findNavController((ConstraintLayout) this.binding.rootLayout);
        // Scoped to the fragment, not its view, so the view model outlives a view being recreated.
        viewModel = (NotificationsViewModel) new ViewModelProvider(this).get(NotificationsViewModel.class);



        // The observer is tied to the view lifecycle, so it stops receiving updates after
        // onDestroyView.
        viewModel.friendKeys.observe(getViewLifecycleOwner(), new MultiObserver(1, this));

        // requireNonNull throws if no user is signed in, since the reference path needs the uid.
        friendsReference = FirebaseDatabase.getInstance().getReference().child("Friends").child(Objects.requireNonNull(FirebaseAuth.getInstance().getUid()));
        selfUser=PreferenceStore.getInstance(getContext()).getObject(SelfUserBean.class, "user_self_data");

        // The listener is stored before being registered, so onDestroyView can always detach the
        // instance that was added.
        friendsReference.addValueEventListener(viewModel.keysListener = new FriendKeysListener(viewModel));

    }

    /**
     * The argument is used as the child key under the user's Friends node; removeValue runs
     * asynchronously and its result is not checked.
     */
    public final void removeFriend(String username) {
        FirebaseRefs.ref("Friends").child(Objects.requireNonNull(FirebaseAuth.getInstance().getUid())).child(username).removeValue();
    }


    public static final int DEFAULT_INDEX=0;
}
