/*
 * Holds the screen that sets up a video call: it builds its view binding by hand, registers a back
 * callback that starts disabled, and wires the search and cancel buttons in onViewCreated.
 * createCallEntry writes this user's entry under "Video Call Final", keyed by the user's uid, with
 * a fresh connection id; VideoCallFragment later listens on the creator's entry at that path.
 * navigateToCall disables the back callback and moves to VideoCallFragment with the connection id
 * and both participants' ids, only when the current destination offers that action.
 */
package com.galbevia.lannodor_.ui.calls.new_video_call;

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
import com.google.firebase.database.android.e_2;
import com.galbevia.lannodor_.R;

import app.callbacks2.ActionClickListener;
import clicks.ClickHandler;
import app.databinding.VideoCallSearchBinding;
import app.firebase.FirebaseRefs;
import app.videocall.CallAcceptListener;
import androidx.viewbinding.ViewBindings;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public class VideoCallSearch extends Fragment {

    public FirebaseAuth auth;
    public VideoCallSearchBinding binding;
    public boolean searching = false;
    /**
     * Created disabled by SearchBackHandler, so system back works normally until something enables
     * it; navigateToCall turns it off again.
     */
    public SearchBackHandler backCallback;


    public FirebaseDatabase database;
    public NavController navController;
    public String userId;
    public CallAcceptListener searchState;
    public DatabaseReference callRef;

    public static final int DEFAULT_ID = 0;

    @Nullable

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        View view = inflater.inflate(R.layout.fragment_video_call_search, container, false);

        // i holds the ID of the last lookup, so when a lookup returns null the thrown message
        // names that exact view.
        int i = R.id.btn_cancel;
        Button cancel = (Button) ViewBindings.findChildViewById(view, i);
        if (cancel != null) {
            i = R.id.btn_search;
            Button search = (Button) ViewBindings.findChildViewById(view, i);
            if (search != null) {
                i = R.id.buttonLinearLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.endCall;
                    ImageView endCall = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (endCall != null) {
                        i = R.id.linearLayout6;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout2 != null) {
                            i = R.id.linearLayout9;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout3 != null) {
                                i = R.id.lt_animation;
                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                if (lottieAnimationView != null) {
                                    i = R.id.lv_ongoing_call;
                                    ConstraintLayout relativeLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                    if (relativeLayout != null) {
                                        i = R.id.micBtn;
                                        ImageView micBtn = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (micBtn != null) {
                                            i = R.id.progress_bar;
                                            ProgressBar progressIndicator = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                            if (progressIndicator != null) {
                                                // The root itself must be a ConstraintLayout; the
                                                // cast throws ClassCastException otherwise.
                                                final ConstraintLayout relativeLayout2 = (ConstraintLayout) view;
                                                i = R.id.speakerBtn;
                                                ImageView speakerBtn = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (speakerBtn != null) {
                                                    i = R.id.textView2;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView != null) {
                                                        i = R.id.textView5;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView5 != null) {
                                                            i = R.id.tv_invite_user_display_name;
                                                            TextView otherUsernameTxt = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (otherUsernameTxt != null) {
                                                                i = R.id.tv_invite_user_username;
                                                                TextView otherUsernameTxt2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (otherUsernameTxt2 != null) {
                                                                    i = R.id.tv_tittle;
                                                                    TextView titleTxt = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (titleTxt != null) {
                                                                        i = R.id.tv_tittle2;
                                                                        TextView descTxt = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (descTxt != null) {
                                                                            // The binding is built only after every lookup above
                                                                            // has succeeded; several of the checked views are
                                                                            // not passed to it.
                                                                            this.binding = new VideoCallSearchBinding(relativeLayout2, cancel, search, relativeLayout, micBtn, progressIndicator, relativeLayout2, speakerBtn, titleTxt, descTxt);

                                                                            auth = FirebaseAuth.getInstance();
                                                                            database = FirebaseDatabase.getInstance();

                                                                            // getUid returns null when no one is signed in;
                                                                            // userId later becomes the key of this user's call
                                                                            // entry.
                                                                            userId = auth.getUid();



                                                                            backCallback=new SearchBackHandler();

                                                                            // Tied to the view lifecycle, so the dispatcher
                                                                            // removes it when the view is destroyed.
                                                                            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);

                                                                            return (ConstraintLayout) binding.root;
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
        // Reached only when some lookup failed: if micBtn were missing, i would still be
        // R.id.micBtn and the message would end with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }


    /**
     * Writes a fresh call entry for the given fragment's user; it needs userId and database, both
     * set in onCreateView.
     */
    public static void createCallEntry(VideoCallSearch search) {

        HashMap<String, Object> map = new HashMap<>();

        map.put("createdBy", search.userId);

        // join is stored as the text false, not a boolean, and status as the number 0.
        map.put("join", "false");
        // A new random connId on each call, which the creator's VideoCallFragment later passes to
        // the page's init script.
        map.put("connId", UUID.randomUUID().toString());
        map.put("status", 0);


        // setValue replaces the whole node at Video Call Final, child userId, so an earlier entry
        // by this user, with its old connId, is overwritten; the listener runs only after the
        // write succeeds.
        search.database.getReference().child("Video Call Final").child(search.userId).setValue(map).addOnSuccessListener(new e_2(1, search));
    }

    /**
     * Moves to the call screen with the connection id and both participant ids.
     */
    public static void navigateToCall(VideoCallSearch videoCallSearch, String connId, String incomming, String CreatedBy) {

        // Disabled before navigating so the search screen's callback no longer intercepts back.
        videoCallSearch.backCallback.setEnabled(false);

        NavController controller = videoCallSearch.navController;
        NavDestination destination = controller.getCurrentDestination();
        // Throws NullPointerException when the graph has no current destination.
        Objects.requireNonNull(destination);
        // NavController.navigate throws IllegalArgumentException when the action is not available
        // from the current destination, so a second call after the move has already happened does
        // nothing.
        if (destination.getAction(R.id.action_videoCallSearch_to_videoCallFragment) != null) {
            Bundle bundle = new Bundle();

            // These keys match the fields VideoCallFragment reads from CallArgs: connId, incoming
            // and createdBy.
            bundle.putString("connId", connId);
            bundle.putString("incoming", incomming);
            bundle.putString("createdBy", CreatedBy);

            controller.navigate(R.id.action_videoCallSearch_to_videoCallFragment, bundle, null);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Found from the binding root set in onCreateView, which must therefore have run first.
        navController = Navigation.findNavController((ConstraintLayout) this.binding.root);

        // The same node createCallEntry writes to.
        callRef = FirebaseRefs.ref("Video Call Final");

        binding.btnSearch.setOnClickListener(new ActionClickListener(10,this));

        (binding.btnCancel).setOnClickListener(new ClickHandler(10,this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; any later use of binding, for example
        // by a callback, throws NullPointerException.
        this.binding = null;
    }
}
