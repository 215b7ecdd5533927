/*
 * Hosts the rooms screen. onCreateView inflates fragment_room and checks that each required child
 * view exists before building FragmentRoomBinding, and onViewCreated then sets up Firebase
 * references, the RoomsViewModel observer and the button handlers. A listener on the server time
 * offset path and the view model's rooms listener stay attached while the view exists and are
 * detached in onDestroyView. removeRoomsFrom deletes a list of rooms one at a time; it works with
 * RoomDeleteListener through the shared currentIndex field.
 */
package com.galbevia.lannodor_.ui.group;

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
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.room.RemoveBansClickListener;
import app.room.RoomListObserver;
import app.room.RoomsDataListener;
import app.room.RoomsViewModel;
import app.room.ServerTimeListener;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.Room_Model;
import com.galbevia.lannodor_.bean.SelfUserBean;

import androidx.viewbinding.ViewBindings;
import clicks.ClickHandler;
import app.prefs.PreferenceStore;
import app.databinding.FragmentRoomBinding;
import app.firebase.FirebaseRefs;

import java.util.ArrayList;

public class RoomFragment extends Fragment implements RoomAdapter.RoomActionListener {

    public SelfUserBean selfUser;
    public boolean isInitialized;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    public FragmentRoomBinding binding;
    public MainActivity activity;
    public RoomsViewModel viewModel;
    public RoomAdapter adapter;
    public DatabaseReference roomsRef;
    public static final int DEFAULT_INDEX = 0;
    public NavController progressHelper;
    /**
     * removeRoomsFrom never resets this, so the starting position must be set before the first
     * call; RoomDeleteListener and the branch for rooms without an id advance it.
     */
    public int currentIndex = DEFAULT_INDEX;
    public DatabaseReference serverOffsetRef;
    public ServerTimeListener serverOffsetListener;
    public boolean isLoaded;
    public long serverTime = 0L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup layout, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_room, layout, false);
        // id follows the lookup in progress so that the exception at the end can name the missing
        // view; tittle is only checked for presence.
        int id = R.id.btn_create_room;
        Button createRoomButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_create_room);
        if (createRoomButton != null) {
            id = R.id.btn_remove_ban;
            Button removeBanButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_remove_ban);
            if (removeBanButton != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                    if (recyclerView != null) {
                        id = R.id.tittle;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tittle) != null) {
                            id = R.id.tv_no_friends;
                            TextView noFriendsText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_no_friends);
                            if (noFriendsText != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new FragmentRoomBinding(root, createRoomButton, removeBanButton, progressBar, recyclerView, noFriendsText);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The cast needs the host activity to be MainActivity and throws otherwise.
        activity = (MainActivity) getActivity();
        // binding is already set at this point, because onCreateView throws instead of returning
        // when a view is missing.
        progressHelper = Navigation.findNavController(binding.root);
        viewModel = new ViewModelProvider(this).get(RoomsViewModel.class);
        roomsRef = FirebaseRefs.getRef("Rooms");
        selfUser = PreferenceStore.getInstance(getContext()).loadObject(SelfUserBean.class, "user_self_data");
        isLoaded = true;
        isInitialized = true;

        // Firebase's .info/serverTimeOffset path reports the estimated difference between the
        // local clock and the server clock; the listener is kept in a field so onDestroyView can
        // detach it.
        serverOffsetRef = FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset");
        serverOffsetRef.addValueEventListener(serverOffsetListener = new ServerTimeListener(this));

        // Observing with the view lifecycle owner stops updates once the view is destroyed, the
        // same point at which binding is cleared.
        viewModel.rooms.observe(getViewLifecycleOwner(), new RoomListObserver(this));

        binding.createRoomButton.setOnClickListener(new ClickHandler(15, this));

        // getUid is dereferenced directly, so this screen needs a signed-in user; only the stored
        // admin sees the remove-bans button.
        if(FirebaseAuth.getInstance().getUid().equals(PreferenceStore.getInstance(requireContext()).getString("admin_uid"))){
            binding.btnRemoveBan.setVisibility(View.VISIBLE);
        }else {
            binding.btnRemoveBan.setVisibility(View.GONE);
        }
        binding.btnRemoveBan.setOnClickListener(new RemoveBansClickListener(this));
    }

    // Deletes the rooms one after another, starting at currentIndex, together with their ban and user lists.
    public void removeRoomsFrom(final ArrayList<Room_Model> rooms){
        // Stops once currentIndex reaches the list size, which also ends the chain of callbacks.
        if(currentIndex < rooms.size()){
            if(rooms.get(currentIndex).getRoomId() != null){
                // The Rooms entry is removed first; the lambda reads currentIndex when it runs,
                // which still points to the same room because nothing advances the index until the
                // user-list removal succeeds.
                FirebaseDatabase.getInstance().getReference("Rooms").child(rooms.get(currentIndex).getRoomId()).removeValue().addOnSuccessListener((Void v) -> {
                    // The ban list removal is not waited on; only success of the user list removal
                    // below moves the chain on to the next room.
                    FirebaseDatabase.getInstance().getReference("Room Ban List").child(rooms.get(currentIndex).getRoomId()).removeValue();
                    FirebaseDatabase.getInstance().getReference("Room User List").child(rooms.get(currentIndex).getRoomId()).removeValue().addOnSuccessListener(new RoomDeleteListener(this, rooms));
                });
            }else {
                // Rooms without an id are skipped by advancing the index and recursing at once,
                // without any database call.
                currentIndex++;
                removeRoomsFrom(rooms);
            }
        }
    }

    public int pendingCount;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both listeners are detached here so database callbacks stop reaching this fragment once
        // its view is gone.
        if (serverOffsetListener != null) {
            serverOffsetRef.removeEventListener(serverOffsetListener);
        }

        // The rooms listener belongs to the view model and may be null if it was never registered.
        RoomsDataListener roomsListener = viewModel.roomsListener;
        if (roomsListener != null) {
            roomsRef.removeEventListener(roomsListener);
        }

        // The fragment can outlive its view, for example on the back stack, so dropping the
        // binding releases the old view hierarchy.
        binding = null;
    }
}
