/*
 * Lets the user look for a random audio-call partner and moves to the call screen once matched.
 * onCreateView builds the binding by checking a fixed list of child views in order, then fetches
 * the Firebase auth and database instances and creates a back callback that starts disabled;
 * onViewCreated registers that callback, points callsReference at the shared call node and wires
 * the search and cancel buttons. The static helpers createCallEntry and openCall take the fragment
 * explicitly: the first writes this user's call record, the second navigates with the matched user
 * ids.
 */
package com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call;

import app.firebase.FirebaseRefs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.R;

import app.databinding.FragmentRandomAudioCallSearchBinding;
import app.callbacks2.ActionClickListener;
import androidx.viewbinding.ViewBindings;
import app.ui.widgets.ClickRouter;

import java.util.HashMap;
import java.util.Objects;

import audiocall.CallMatchListener;
import audiocall.SuccessDispatcher;

/**
 * Fragment that looks for a partner for a random audio call.
 */
public class RandomAudioCallSearch extends Fragment {

    public static final int DEFAULT_MODE = 0;

    public boolean isSearching = false;
    public FragmentRandomAudioCallSearchBinding binding;
    public NavController navController;
    public FirebaseAuth auth;
    public FirebaseDatabase database;
    public DatabaseReference callsReference;
    public String currentUid;
    /**
     * Starts disabled and has an empty handler, so back presses are swallowed only while something
     * enables it; openCall disables it before leaving.
     */
    public DisabledBackCallback backCallback;
    public CallMatchListener searchCallback;


    // Creates the call entry for the current user
    public static void createCallEntry(RandomAudioCallSearch search) {
        // The record holds the creator's uid and a status of 0; the call screen later reads the
        // creator's record through its createdBy argument.
        HashMap<String, Object> map = new HashMap<>();
        map.put("createdBy", search.currentUid);
        map.put("status", 0);
        // setValue replaces the whole node, so fields left over from an earlier call are dropped;
        // SuccessDispatcher runs only after the write succeeds.
        search.database.getReference().child("Audio Call Final").child(search.currentUid).setValue(map)
                .addOnSuccessListener(new SuccessDispatcher(0, search));
    }

    // Opens the call screen with the matched call
    public static void openCall(RandomAudioCallSearch search, String createdBy, String incoming) {
        search.backCallback.setEnabled(false);
        NavController navController = search.navController;
        NavDestination destination = navController.getCurrentDestination();
        // Throws NullPointerException when the graph has no current destination.
        Objects.requireNonNull(destination);
        // navigate throws when the current destination lacks this action, so the check skips a
        // second match once the screen has already moved on.
        if (destination.getAction(R.id.action_randomAudioCallSearch_to_randomAudioCallFragment) != null) {
            // The keys match the createdBy and incoming fields that the call fragment reads
            // through CallArgs.
            Bundle bundle = new Bundle();
            bundle.putString("incoming", incoming);
            bundle.putString("createdBy", createdBy);
            navController.navigate(R.id.action_randomAudioCallSearch_to_randomAudioCallFragment, bundle, null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_random_audio_call_search, container, false);
        // id always holds the view being checked, so a failure names the first missing one.
        // Example: with btn_search absent the message ends in the resource name of btn_search, in
        // the "package:id/btn_search" form.
        int id = R.id.btn_cancel;
        Button btnCancel = (Button) ViewBindings.findChildViewById(view, R.id.btn_cancel);
        if (btnCancel != null) {
            id = R.id.btn_search;
            Button btnSearch = (Button) ViewBindings.findChildViewById(view, R.id.btn_search);
            if (btnSearch != null) {
                id = R.id.buttonLinearLayout;
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.buttonLinearLayout) != null) {
                    id = R.id.endCall;
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.endCall) != null) {
                        id = R.id.linearLayout6;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout6) != null) {
                            id = R.id.linearLayout9;
                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout9) != null) {
                                id = R.id.lt_animation;
                                if ((LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lt_animation) != null) {
                                    id = R.id.lv_ongoing_call;
                                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.lv_ongoing_call) != null) {
                                        id = R.id.micBtn;
                                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.micBtn) != null) {
                                            id = R.id.progress_bar;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
                                            if (progressBar != null) {
                                                // The root itself must be a ConstraintLayout; a
                                                // different root type fails this cast instead of
                                                // reaching the message below.
                                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                id = R.id.speakerBtn;
                                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.speakerBtn) != null) {
                                                    id = R.id.textView2;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.textView2) != null) {
                                                        id = R.id.textView5;
                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.textView5) != null) {
                                                            id = R.id.tv_invite_user_display_name;
                                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_invite_user_display_name) != null) {
                                                                id = R.id.tv_invite_user_username;
                                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_invite_user_username) != null) {
                                                                    id = R.id.tv_tittle;
                                                                    TextView tvTittle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tittle);
                                                                    if (tvTittle != null) {
                                                                        id = R.id.tv_tittle2;
                                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_tittle2) != null) {
                                                                            // Only the root, the two buttons, the progress bar
                                                                            // and the title are kept; the other views are
                                                                            // checked for presence only.
                                                                            binding = new FragmentRandomAudioCallSearchBinding(rootLayout, btnCancel, btnSearch, progressBar, tvTittle);

                                                                            auth = FirebaseAuth.getInstance();
                                                                            database = FirebaseDatabase.getInstance();
                                                                            // FirebaseAuth returns null here when no user is
                                                                            // signed in, and that null would become the key used
                                                                            // by createCallEntry.
                                                                            currentUid = auth.getUid();

                                                                            // Created here but registered in onViewCreated,
                                                                            // where the view lifecycle owner exists.
                                                                            backCallback = new DisabledBackCallback();

                                                                            return binding.rootView;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {

        // Navigation
        navController = Navigation.findNavController(binding.rootView);
        // Tied to the view lifecycle, so the dispatcher drops the callback when this view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        callsReference = FirebaseRefs.ref("Audio Call Final");

        binding.btnSearch.setOnClickListener(new ClickRouter(2, this));

        binding.btnCancel.setOnClickListener(new ActionClickListener(4, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; any later use of binding fails with a
        // NullPointerException.
        binding = null;
    }
}
