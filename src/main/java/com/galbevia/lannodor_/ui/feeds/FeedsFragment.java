/*
 * Shows the signed-in user's friends in a RecyclerView and provides a bottom sheet for acting on
 * one friend. onCreateView builds the view binding by hand. onViewCreated sets up navigation, the
 * ViewModel and the list, which observes the ViewModel's friends LiveData, and attaches a listener
 * built with that ViewModel to FRIENDS/<uid>. FriendSheet reads the signed-in user from
 * PreferenceStore and builds the relation paths in both directions. It watches its own side with a
 * status listener until the sheet is dismissed.
 */
package com.galbevia.lannodor_.ui.feeds;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;

import app.callbacks2.ActionClickListener;
import app.calls.CallAndFeedsObserver;
import app.firebase.FirebaseRefs;
import app.databinding.BottomSheetUserInfoBinding;
import app.databinding.FragmentFeedsBinding;
import app.lannodor.click.DismissDialogListener;
import app.ui.listeners.ClickDispatcher;
import app.ui.click2.FriendsListListener;
import app.ui.click2.FriendsViewModel;
import app.call.handlers.RefreshAndFriendClickListener;
import app.listeners.DialogActionClickListener;
import app.listeners.MenuActionClickListener;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import app.prefs.PreferenceStore;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists the signed-in user's friends and their request states. The list stays live through a
 * listener on FRIENDS/<uid>, which onDestroyView() removes again.
 */
public class FeedsFragment extends Fragment implements FriendsAdapter.FriendsAdapterListener {
    public FriendsAdapter friendsAdapter;
    /**
     * Non-null only between onCreateView and onDestroyView, which sets it to null. setupList and
     * onViewCreated both depend on it.
     */
    public FragmentFeedsBinding binding;
    public FriendsViewModel viewModel;
    public NavController uiState;
    /**
     * Points at FRIENDS/<uid> for the signed-in user. It is set in onViewCreated and needed again
     * in onDestroyView to remove the same listener.
     */
    public DatabaseReference friendsRef;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        View view = inflater.inflate(R.layout.fragment_feeds, container, false);
        // Bind each child view; the id of the first missing one is reported
        int missingId = R.id.btn_old_friends;
        Button btnOldFriends = (Button) ViewBindings.findChildViewById(view, R.id.btn_old_friends);
        if (btnOldFriends != null) {
            missingId = R.id.option_friends;
            MaterialButton optionFriends = (MaterialButton) ViewBindings.findChildViewById(view, R.id.option_friends);
            if (optionFriends != null) {
                missingId = R.id.option_recived;
                MaterialButton optionReceived = (MaterialButton) ViewBindings.findChildViewById(view, R.id.option_recived);
                if (optionReceived != null) {
                    missingId = R.id.option_requests;
                    MaterialButton optionRequests = (MaterialButton) ViewBindings.findChildViewById(view, R.id.option_requests);
                    if (optionRequests != null) {
                        missingId = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                        if (progressBar != null) {
                            missingId = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                            if (recyclerView != null) {
                                missingId = R.id.tgFriendType;
                                MaterialButtonToggleGroup tgFriendType = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(view,
                                        R.id.tgFriendType);
                                if (tgFriendType != null) {
                                    missingId = R.id.tv_no_friends;
                                    TextView tvNoFriends = (TextView) ViewBindings.findChildViewById(view, R.id.tv_no_friends);
                                    if (tvNoFriends != null) {
                                        // The cast assumes the layout's root element is a
                                        // ConstraintLayout; any other root throws
                                        // ClassCastException.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new FragmentFeedsBinding(root, btnOldFriends, optionFriends, optionReceived,
                                                optionRequests, progressBar, recyclerView, tgFriendType, tvNoFriends);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null, and missingId then holds that view's id. For
        // example, if tgFriendType is absent, missingId was last set to R.id.tgFriendType, so the
        // message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // findNavController searches this view and its parents, and throws if the fragment is not
        // hosted by a NavController.
        uiState = Navigation.findNavController(binding.root);
        // ViewModel Initialization
        viewModel = new ViewModelProvider(this).get(FriendsViewModel.class);
        // setupList must run after the ViewModel exists, because it observes viewModel.friends,
        // and after onCreateView, because it uses binding.
        setupList();

        //firebase friends ref
        friendsRef = FirebaseDatabase.getInstance().getReference()
                .child("FRIENDS").child(Objects.requireNonNull(FirebaseAuth.getInstance().getUid()));
        PreferenceStore.getInstance(getContext());
        SelfUserBean user = PreferenceStore.loadObject(
                SelfUserBean.class,
                "user_self_data"
        );

        // The listener is stored on the ViewModel so onDestroyView() can remove this same instance.
        friendsRef.addValueEventListener(viewModel.listener = new FriendsListListener(viewModel));
    }

    ///////////////////////////////////////////////////////////////////
    /* Setup Friends List with clicks action */
    ///////////////////////////////////////////////////////////////////
    public final void setupList() {
        // The adapter starts empty and is later filled through updateFriends. The friends observer
        // below is tied to getViewLifecycleOwner(), so it stops with the view and a recreated view
        // does not collect duplicate observers.
        friendsAdapter = new FriendsAdapter(getContext(), new ArrayList<>(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(friendsAdapter);

        binding.btnOldFriends.setOnClickListener(new ClickDispatcher(11, this));

        // Observe the LiveData from ViewModel
        viewModel.friends.observe(getViewLifecycleOwner(), new CallAndFeedsObserver(1, this));

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The ViewModel outlives the view, so reading the listener back from it removes the exact
        // instance added in onViewCreated. It is null when none was attached.
        FriendsListListener listener = viewModel.listener;
        if (listener != null) {
            friendsRef.removeEventListener(listener);
        }
        // Cleared after the listener is removed so the fragment does not hold the destroyed view
        // hierarchy. Any later access through binding would throw.
        this.binding = null;
    }

    /**
     * Bottom sheet for one friend. friend must be set before the sheet is shown; with friend null,
     * onViewCreated only calls dismiss() and wires nothing.
     */
    public static class FriendSheet extends BottomSheetDialogFragment {
        public static final int INITIAL_STATE = 0;
        public FriendsBean friend;
        public BottomSheetUserInfoBinding binding;
        /**
         * For example, with signed-in user A and friend B, myFriendRef is FRIENDS/A/B and
         * theirFriendRef is FRIENDS/B/A. Only myFriendRef is watched.
         */
        public DatabaseReference myFriendRef, theirFriendRef;
        /**
         * Kept so onDismiss can remove the same instance. It stays null when friend was null, and
         * removal is then skipped.
         */
        public FriendSheetStatusListener statusListener;

        @Override
        public final View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState
        ) {
            binding = BottomSheetUserInfoBinding.inflate(inflater, container);
            return binding.getRoot();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            if (friend != null) {
                PreferenceStore.getInstance(getContext());
                SelfUserBean user = PreferenceStore.loadObject(
                        SelfUserBean.class,
                        "user_self_data"
                );

                // Initialize Refs once
                myFriendRef = FirebaseRefs.reference("FRIENDS").child(user.getuId()).child(friend.getuId());
                // Both paths come from the same two uIds, swapped; the user object loaded from
                // preferences must be present or getuId() fails here.
                theirFriendRef = FirebaseRefs.reference("FRIENDS").child(friend.getuId()).child(user.getuId());

                binding.tvInviteUserDisplayName.setText(friend.getName());
                Context ctx = requireContext();
                // requireContext() throws if the sheet has already been detached.
                Glide.with(ctx).load(friend.getProfile()).into(binding.ivInviteUserProfile);

                // The listener is created here but attached only after every click handler is set,
                // so its first callback changes visibility on buttons that are already wired.
                statusListener = new FriendSheetStatusListener(this);

                // Button Listeners
                binding.btnAddFriendAccept.setOnClickListener(new RefreshAndFriendClickListener(this, 1, user));
                binding.btnAddFriendCancel.setOnClickListener(new ClickDispatcher(12, this));
                binding.btnAddFriend.setOnClickListener(new MenuActionClickListener(this, 8, user));
                binding.btnUnfriend.setOnClickListener(new ActionClickListener(15, this));
                // Attach listener once
                myFriendRef.addValueEventListener(statusListener);
            } else {
                // With no friend there is nothing to show. dismiss() closes the sheet, and
                // onDismiss then finds statusListener null.
                dismiss();
            }
        }

        public final void showConfirmation(String title){
            // The dialog is not cancelable, so it closes only through Yes or No. The title is
            // repeated in the message; for example, the title "unfriend" gives "Are you sure you
            // want to unfriend?".
            AlertDialog.Builder alert_builder = new AlertDialog.Builder(requireContext());
            alert_builder.setTitle(title)
                    .setMessage("Are you sure you want to " + title +"?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogActionClickListener(4, this))
                    .setNegativeButton("No",
                            new DismissDialogListener(4));
            AlertDialog alert = alert_builder.create();
            alert.show();
        }

        @Override
        public final void onDestroyView() {
            // Only delegates to the superclass; the database listener is removed in onDismiss
            // rather than here.
            super.onDestroyView();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Cleanup listener when sheet is closed
            if (statusListener != null) {
                // myFriendRef is non-null whenever statusListener is, because both are set in the
                // same friend branch. This runs on every dismissal, including the dismiss() call
                // from onViewCreated.
                myFriendRef.removeEventListener(statusListener);
            }
        }

    }
}
