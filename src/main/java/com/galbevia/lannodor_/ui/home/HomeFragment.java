/*
 * Shows a list of other users, split into ready-to-talk and busy, and lets the user invite one of
 * them to an audio call. onCreateView builds the view binding by hand, and onViewCreated depends
 * on it to wire up navigation, a Firebase reference, the activity-scoped CallTimerViewModel, three
 * dialogs, the user list, a notification player, a thread pool and a socket task on its own
 * thread. UserListLoader parses a JSONArray off the main thread into the static lists, then diffs
 * the result into the list adapter. requestInviteCall watches the target user's "invite call" node
 * for 30 seconds and opens InviteAudioCallActivity when the answer carries this user's id.
 * onDestroyView releases these resources and empties the static lists, and InviteUserInfoSheet
 * shows one user's profile and stored favorite state.
 */
package com.galbevia.lannodor_.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.CreateCallBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.bean.model.FavoriteBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;
import com.galbevia.lannodor_.ui.calls.incoming_call.InviteAudioCallActivity;

import app.callbacks2.ActionClickListener;
import app.lannodor.click.InviteListAdapter;
import app.lannodor.click.TopPikAdapter;
import app.callbacks.MultiActionCompleteListener;
import clicks.ClickHandler;
import io.socket.client.Socket;
import app.databinding.InviteUserInfoBinding;
import app.databinding.FragmentHomeBinding;
import app.home.listeners.DismissDialogClickListener;
import home.HomeClickListener;
import app.home.listeners.HomeScrollListener;
import app.home.listeners.OnlineToggleListener;
import app.home.listeners.ShowDialogClickListener;
import app.home.listeners.SocketConnectTask;
import home.UserDiffCallback;
import app.home.listeners.UserPickListener;
import app.ui.listeners.ClickDispatcher;
import app.chat.listeners.MediaCompletionListener;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import app.prefs.PreferenceStore;
import selection.InviteSelectionListener;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import app.calls.CallTimerViewModel;
import androidx.viewbinding.ViewBindings;
import app.lannodor.click.ItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener and dispatcher classes are built with this fragment and reach its state through the
 * public fields, so renaming or removing a field can break them. The adapters and the info sheet
 * call back through TopPikAdapter.ItemCallback and InviteSelectionListener.
 */
public class HomeFragment extends Fragment implements TopPikAdapter.ItemCallback, InviteSelectionListener {
    /**
     * Static and shared by every instance. UserListLoader appends to these, and they are emptied
     * only in onDestroyView(), so contents outlive a single view until then.
     */
    public final static ArrayList<TopPikUserBean> readyUsers = new ArrayList<>();
    /**
     * Holds parsed users whose isReadyToTalk() is false. It is guarded by the readyUsers lock like
     * the other two lists.
     */
    public final static ArrayList<TopPikUserBean> busyUsers = new ArrayList<>();
    /**
     * Replaced by a new list in each onViewCreated(). UserListLoader rebuilds it as every ready
     * user followed by every busy user.
     */
    public static ArrayList<TopPikUserBean> allUsers;
    // Names the listeners and dispatchers read the ready list by.
    public final static ArrayList<TopPikUserBean> TOP_USERS = readyUsers, topUsers = readyUsers;
    /**
     * Static so that the static UserListLoader can hide it in onPostExecute(). It points into the
     * current view and is set again on each onViewCreated().
     */
    @SuppressLint("StaticFieldLeak")
    public static ProgressBar loadingIndicator;
    /**
     * Set in onCreateView() and set to null at the end of onDestroyView(). Any code that reads it
     * outside that span finds null.
     */
    public FragmentHomeBinding binding;
    public Socket socket;
    /**
     * A new pool of 100 threads is made for each view, and onDestroyView() shuts it down.
     */
    public ExecutorService executor;
    public TopPikAdapter adapter;
    public InviteListAdapter inviteAdapter;
    public LinearLayoutManager layoutManager;
    public boolean isLoading = false;
    public Dialog inviteDialog;
    public MediaPlayer notificationPlayer;
    /**
     * connectingDialog cannot be cancelled by the user, so it closes only when the invite timer
     * runs out or the invite node is answered. audioCallDialog holds the search, cancel and close
     * buttons wired in onViewCreated().
     */
    public Dialog connectingDialog, audioCallDialog;
    public ProgressBar AD_loadingIndicator;
    public TextView audioDialogTittle;
    public Button audioDialogSearchBT, audioDialogCancel, audioDialogClose;
    public DatabaseReference databaseRef;
    /**
     * Together with inviteListener and inviteCallRef, this describes only the most recent invite.
     * Each requestInviteCall replaces all three, and onDestroyView detaches whatever they point to
     * then.
     */
    public CountDownTimer inviteTimer;
    public ValueEventListener inviteListener;
    private DatabaseReference inviteCallRef;
    public SelfUserBean selfUser;
    public MainActivity mainActivity;
    public CallTimerViewModel callTimerViewModel;
    public NavController navController;
    // The same objects under the names the listeners and dispatchers use.
    public MainActivity activity;
    public MainActivity context;
    public SelfUserBean currentUser;
    /**
     * dialog is the invite-list dialog, and progressDialog and statusDialog both point to
     * audioCallDialog.
     */
    public Dialog dialog, progressDialog, statusDialog;
    public TopPikAdapter userList;
    public MediaPlayer mediaPlayer;
    public CallTimerViewModel timerViewModel, sharedViewModel;

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // A stored profile missing a username or gender sends the user to the edit-profile screen.
        // selfUser is assigned in onViewCreated(), so it must not be null here.
        if (selfUser.getUsername() == null || selfUser.getGender() == null) {
            NavController controller = this.navController;
            int actionId = R.id.action_navigation_home_to_editProfileFragment;

            Bundle bundle = new Bundle();

            // Objects.requireNonNull throws a NullPointerException when the controller has no
            // current destination, before any action lookup.
            NavDestination graph = controller.getCurrentDestination();
            Objects.requireNonNull(graph);

            // Navigates only when graph.getAction(actionId) is non-null.
            if (graph.getAction(actionId) != null) {
                // Navigates with an empty argument bundle and no NavOptions.
                controller.navigate(actionId, bundle, null);
            }
        }

    }

    /**
     * Reads binding, so it relies on onCreateView() having returned a view. The dialogs, adapter
     * and player it creates here are released in onDestroyView().
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Looks up the NavController from the binding's root view, so the fragment must already
        // sit inside a navigation host.
        navController = Navigation.findNavController(binding.root);

        // A host activity that is not a MainActivity makes this cast throw ClassCastException.
        mainActivity = (MainActivity) getActivity();
        activity = mainActivity;
        context = mainActivity;

        databaseRef = FirebaseDatabase.getInstance().getReference();
        // Scoped to the activity rather than the fragment, so every fragment of that activity that
        // asks for CallTimerViewModel gets this same instance, and it outlives this view.
        callTimerViewModel = new ViewModelProvider(mainActivity).get(CallTimerViewModel.class);

        timerViewModel = sharedViewModel = callTimerViewModel;

        PreferenceStore preferenceStore = PreferenceStore.getInstance(getContext());
        // Reads the stored profile under "user_self_data", the same key InviteUserInfoSheet reads;
        // onResume() reads its username and gender right after.
        selfUser = preferenceStore.getObject(SelfUserBean.class, "user_self_data");
        currentUser = selfUser;

        ((Chip) binding.secondaryButton).setOnClickListener(new ClickDispatcher(15, this));

        ((SwitchCompat) binding.statusText).setOnCheckedChangeListener(new OnlineToggleListener(this));
        ((Chip) binding.primaryButton).setOnClickListener(new HomeClickListener(this,1));

        // Starts the in-app review request; see register().
        register();

        connectingDialog = new Dialog(getContext());
        connectingDialog.setCancelable(false);
        connectingDialog.setContentView(R.layout.diloage_call_connecting);

        Window window1 = connectingDialog.getWindow();
        window1.setGravity(Gravity.CENTER);
        window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        Objects.requireNonNull(connectingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        audioCallDialog = new Dialog(getContext());
        audioCallDialog.setContentView(R.layout.diloage_audio_call);
        Window window = audioCallDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        audioCallDialog.setCancelable(false);
        progressDialog = statusDialog = audioCallDialog;

        AD_loadingIndicator = audioCallDialog.findViewById(R.id.progress_bar);
        audioDialogTittle = audioCallDialog.findViewById(R.id.tv_tittle);
        audioDialogSearchBT = audioCallDialog.findViewById(R.id.btn_search);
        audioDialogCancel = audioCallDialog.findViewById(R.id.btn_cancel);
        audioDialogClose = audioCallDialog.findViewById(R.id.btn_close);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Objects.requireNonNull(audioCallDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The search button and the primary chip both use HomeClickListener with code 1, while
        // cancel uses code 0, so both triggers run the same handler branch.
        audioDialogSearchBT.setOnClickListener(new HomeClickListener(this, 1));

        audioDialogCancel.setOnClickListener(new HomeClickListener(this,0));

        audioDialogClose.setOnClickListener(new ClickHandler(18,this));

        loadingIndicator = binding.root.findViewById(R.id.progressBar);
        // A fresh list, so the static allUsers no longer refers to any list from an earlier view.
        allUsers = new ArrayList<>();
        // Starts with no rows; UserListLoader later fills adapter.users and dispatches the diff.
        adapter = new TopPikAdapter(getContext(), new ArrayList<>(), this);
        userList = adapter;
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) binding.separator).setHasFixedSize(false);
        ((RecyclerView) binding.separator).setItemViewCacheSize(500);
        ((RecyclerView) binding.separator).setLayoutManager(layoutManager);
        ((RecyclerView) binding.separator).setAdapter(adapter);
        ((RecyclerView) binding.separator).addOnScrollListener(new HomeScrollListener(this));
        ((RecyclerView) binding.separator).setVisibility(View.VISIBLE);

        notificationPlayer = MediaPlayer.create(getContext(), R.raw.invite_notification);
        mediaPlayer = notificationPlayer;
        // MediaCompletionListener receives code 2 and this fragment, and is called each time the
        // invite sound finishes.
        notificationPlayer.setOnCompletionListener(new MediaCompletionListener(2 , this));

        isLoading = false;
        // Create a pool of worker threads
        executor = Executors.newFixedThreadPool(100);

        ((ProgressBar) binding.divider).setVisibility(View.VISIBLE);

        // Runs SocketConnectTask on a plain new thread rather than on the executor.
        // onDestroyView() later calls socket.close() directly.
        SocketConnectTask socketConnectTask = new SocketConnectTask(this, 0);
        Thread thread1 = new Thread(socketConnectTask);
        thread1.start();

        inviteDialog = new Dialog(getContext());
        dialog = inviteDialog;
        // Unlike the call dialogs, the invite dialog can be dismissed by back press or an outside
        // tap, and it sits at the top of the screen.
        inviteDialog.setCancelable(true);
        inviteDialog.setContentView(R.layout.invite_diloage_layout);

        Window window2 = inviteDialog.getWindow();
        window2.setGravity(Gravity.TOP);
        window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Objects.requireNonNull(inviteDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView rv_invite = inviteDialog.findViewById(R.id.rv_invite);
        ImageView closeIV = inviteDialog.findViewById(R.id.btn_close);
        // Rows picked in the invite list go to UserPickListener, which is given this fragment.
        inviteAdapter = new InviteListAdapter(getContext(), new ArrayList<>(), new UserPickListener(this));
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_invite.setHasFixedSize(false);
        rv_invite.setLayoutManager(layoutManager2);
        rv_invite.setAdapter(inviteAdapter);

        // Tapping the details area opens the invite dialog through ShowDialogClickListener.
        binding.detailsLayout.setOnClickListener(new ShowDialogClickListener(this));

        closeIV.setOnClickListener(new DismissDialogClickListener(this));

    }

    /**
     * Builds a ReviewManager from the application context when there is one, or else from the
     * fragment's context. The asynchronous requestReviewFlow() result goes to
     * MultiActionCompleteListener, together with code 3 and the same manager.
     */
    private void register() {

        Context context = requireContext();
        Context applicationContext = context.getApplicationContext();
        ReviewManager request = ReviewManagerFactory.create(applicationContext != null ? applicationContext : context);

        request.requestReviewFlow().addOnCompleteListener(new MultiActionCompleteListener(this,3,request));

    }

    /**
     * Starts a 30-second wait for an answer on "invite call"/<target uid>. isRegister is a
     * one-element array so that both the timer and the listener can write the flag from their
     * anonymous classes. If the node appears with joinId equal to this user's uid, the call
     * activity opens; if it has another joinId, a "User on another call" toast shows. If no data
     * arrives before the timer ends, the listener is removed and the connecting dialog closes.
     */
    public void requestInviteCall(TopPikUserBean topPikUserBean) {
        final boolean[] isRegister = {false};
        final DatabaseReference inviteCall = databaseRef.child("invite call").child(topPikUserBean.getuId());
        // 30000 ms in total with a tick every 1000 ms. onTick does nothing, so only onFinish
        // matters.
        inviteTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                inviteTimer.cancel();
                // Cleans up only when no answer was seen, because an answer has already cancelled
                // the timer and done its own cleanup.
                if (!isRegister[0]) {
                    if (inviteListener != null) {
                        inviteCall.removeEventListener(inviteListener);
                    }
                    if (connectingDialog.isShowing())
                        connectingDialog.dismiss();
                }


            }
        }.start();
        inviteListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Firebase calls onDataChange once with the current value right after the listener
                // is added, so an answer already on the node is handled at once.
                if (snapshot.exists()) {
                    isRegister[0] = true;
                    inviteTimer.cancel();
                    CreateCallBean createCallBean = snapshot.getValue(CreateCallBean.class);
                    assert createCallBean != null;
                    // For example, with own uid A, joinId A opens InviteAudioCallActivity and
                    // joinId B shows the toast. Both paths detach the listener so that later
                    // writes to the node are ignored.
                    if (createCallBean.getJoinId().equals(selfUser.getuId())) {

                        if (connectingDialog.isShowing())
                            connectingDialog.dismiss();
                        if (inviteListener != null) {
                            inviteCall.removeEventListener(inviteListener);
                        }

                        Bundle bundle = new Bundle();
                        // The activity receives the invited user as the Parcelable extra
                        // "selectedUser".
                        bundle.putParcelable("selectedUser", topPikUserBean);
                        Intent intent = new Intent(mainActivity, InviteAudioCallActivity.class);
                        intent.putExtras(bundle);
                        // navController.popBackStack() is called before the call activity starts.
                        navController.popBackStack();
                        startActivity(intent);

                    } else {
                        if (inviteListener != null) {
                            inviteCall.removeEventListener(inviteListener);
                        }
                        if (connectingDialog.isShowing())
                            connectingDialog.dismiss();

                        Toast.makeText(mainActivity, "User on another call", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no data the flag stays false, so the timer's onFinish still does the
                    // cleanup after 30 s.
                    isRegister[0] = false;
                }
            }

            // Does nothing, so a cancelled read leaves cleanup to the timer.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

        };
        // Kept so that onDestroyView() can detach the listener from this same node.
        inviteCallRef = inviteCall;
        inviteCall.addValueEventListener(inviteListener);
    }

    /**
     * Checks each required child view in turn. i always holds the id being checked, so the first
     * missing view can be named in the exception; for example, if tv_friend_name2 is absent, i is
     * R.id.tv_friend_name2 when the chain falls through.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        int i = R.id.btn_audio_call;
        Chip btnAudioCall = (Chip) ViewBindings.findChildViewById(root, R.id.btn_audio_call);
        if (btnAudioCall != null) {
            i = R.id.btn_requests;
            LinearLayout btnRequests = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btn_requests);
            if (btnRequests != null) {
                i = R.id.btn_video_call;
                Chip btnVideoCall = (Chip) ViewBindings.findChildViewById(root, R.id.btn_video_call);
                if (btnVideoCall != null) {
                    i = R.id.linearLayout4;
                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayout4);
                    if (linearLayout4 != null) {
                        i = R.id.loader_rv;
                        ProgressBar loaderRv = (ProgressBar) ViewBindings.findChildViewById(root, R.id.loader_rv);
                        if (loaderRv != null) {
                            // The inflated root must be a ConstraintLayout. It is passed to the
                            // binding both as its root and as one of its child slots.
                            ConstraintLayout constraintLayout = (ConstraintLayout) root;
                            i = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar);
                            if (progressBar != null) {
                                i = R.id.rv_call_recycler_view;
                                RecyclerView rvCallRecyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_call_recycler_view);
                                if (rvCallRecyclerView != null) {
                                    i = R.id.sw_talk_now;
                                    SwitchCompat swTalkNow = (SwitchCompat) ViewBindings.findChildViewById(root, R.id.sw_talk_now);
                                    if (swTalkNow != null) {
                                        i = R.id.textView2;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(root, R.id.textView2);
                                        if (textView2 != null) {
                                            i = R.id.tittle;
                                            TextView tittle = (TextView) ViewBindings.findChildViewById(root, R.id.tittle);
                                            if (tittle != null) {
                                                i = R.id.tittle2;
                                                TextView tittle2 = (TextView) ViewBindings.findChildViewById(root, R.id.tittle2);
                                                if (tittle2 != null) {
                                                    i = R.id.tv_friend_name2;
                                                    TextView tvFriendName2 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_friend_name2);
                                                    if (tvFriendName2 != null) {
                                                        i = R.id.tv_instant_talk;
                                                        TextView tvInstantTalk = (TextView) ViewBindings.findChildViewById(root, R.id.tv_instant_talk);
                                                        if (tvInstantTalk != null) {
                                                            binding = new FragmentHomeBinding(constraintLayout,
                                                                    btnAudioCall,
                                                                    btnRequests,
                                                                    btnVideoCall,
                                                                    linearLayout4,
                                                                    constraintLayout,
                                                                    progressBar,
                                                                    rvCallRecyclerView,
                                                                    swTalkNow,
                                                                    textView2,
                                                                    tittle2,
                                                                    tvFriendName2,
                                                                    tvInstantTalk);
                                                            return constraintLayout;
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
        String name = root.getResources().getResourceName(i);
        // Reached only when a lookup above returned null, so no half-built binding is ever
        // assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Does nothing beyond the superclass; view resources are released in onDestroyView().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The connection is closed first, then the invite watch, player and pool are released.
        // After that, the static lists and the adapter rows are emptied so the next view starts
        // from an empty list.
        socket.close();
        // Guarded because no invite may have been started during this view's life.
        if (inviteTimer != null) {
            inviteTimer.cancel();
        }
        if (inviteCallRef != null && inviteListener != null) {
            inviteCallRef.removeEventListener(inviteListener);
        }
        if (connectingDialog.isShowing())
            connectingDialog.dismiss();
        notificationPlayer.release();
        executor.shutdown();

        // Uses the same lock as UserListLoader, so a loader still running cannot add users halfway
        // through the clearing.
        synchronized (readyUsers) {
            allUsers.clear();

            busyUsers.clear();

            readyUsers.clear();
        }
        // Clearing the adapter's own list as well keeps the rows and the emptied static lists in
        // step until a new load runs.
        adapter.users.clear();
        adapter.notifyDataSetChanged();
        binding = null;

    }

    /**
     * A static class, so it holds no reference to the fragment. The activity and adapter are held
     * weakly, so once either has been collected, the parsed result is dropped instead of being
     * applied.
     */
    public static final class UserListLoader extends AsyncTask {
        public final WeakReference<Activity> activityRef;
        public final WeakReference<TopPikAdapter> adapterRef;

        public UserListLoader(MainActivity activity, TopPikAdapter topPikAdapter) {
            this.activityRef = new WeakReference<>(activity);
            this.adapterRef = new WeakReference<>(topPikAdapter);
        }

        /**
         * Expects a JSONArray as the first argument. Each element goes through Gson into
         * TopPikUserBean and is appended to readyUsers or busyUsers, and then allUsers is rebuilt
         * with the ready users first. For example, two ready users and one busy user give [ready1,
         * ready2, busy1]. Because the static lists are not cleared here, a second run within the
         * same view adds to what the first run left.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            JSONArray jsonArray = (JSONArray)objects[0];

            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String jsonString = jsonObject.toString();

                    TopPikUserBean user = new Gson().fromJson(jsonString, TopPikUserBean.class);
                    // One lock, readyUsers, guards all three static lists.
                    synchronized (readyUsers) {
                        if (user.isReadyToTalk()) {
                            readyUsers.add(user);
                        } else {
                            busyUsers.add(user);
                        }
                    }
                }
                synchronized (readyUsers) {
                    allUsers.clear();
                    allUsers.addAll(readyUsers);
                    allUsers.addAll(busyUsers);
                }

            } catch (JSONException e) {
                // A malformed element ends the task with an unchecked exception, so onPostExecute
                // never runs and the loading indicator stays visible.
                throw new RuntimeException(e);
            }

            // Returns the shared static list itself; onPostExecute reads allUsers directly.
            return allUsers;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onPostExecute(Object o) {
            List<TopPikUserBean> userBeans = (List<TopPikUserBean>) o;
            Activity activity = activityRef.get();
            TopPikAdapter adapter = adapterRef.get();
            // When either reference has been cleared, the method returns before touching the
            // adapter or the indicator.
            if ((activity == null) || (adapter == null)) {
                return;
            }
            // An empty result leaves the current rows as they are but still hides the indicator.
            if (allUsers.size() > 0) {
                ArrayList<TopPikUserBean> newList = allUsers;
                // The diff is worked out while adapter.users still holds the old rows. Clearing
                // first would compare the new list against an emptied one.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new UserDiffCallback(adapter.users, newList));
                adapter.users.clear();
                adapter.users.addAll(newList);
                // Sends per-row insert, remove, move and change notices rather than a full
                // refresh.
                diffResult.dispatchUpdatesTo(adapter);
            }
            loadingIndicator.setVisibility(View.GONE);

        }
    }

    /**
     * A bottom sheet about one user. The caller sets user and fragment before it is shown; with
     * user set, onViewCreated also needs fragment, for its adapter.
     */
    public static class InviteUserInfoSheet extends BottomSheetDialogFragment {

        /**
         * Matches the stored favorite flag once the sheet is bound, and is updated by
         * saveFavorite().
         */
        public boolean isFavorite = false;
        public final static int DEFAULT_STATE = 0;

        public InviteUserInfoBinding binding;
        public TopPikUserBean user;
        public InviteSelectionListener selectionListener;
        public SelfUserBean selfUser;
        public HomeFragment fragment;


        @SuppressLint("SetTextI18n")
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // With no user nothing is bound and dismiss() is called instead.
            if (this.user != null) {
                PreferenceStore pref = PreferenceStore.getInstance(this.getContext());
                this.selfUser = pref.getObject(SelfUserBean.class, "user_self_data");

                // Looks up the stored favorite row by the user's uid. A null result is treated as
                // not a favorite.
                FavoriteBean favoriteBean = HistoryDatabaseClass.getInstance(requireContext()).getFavoriteDao().findByUId(this.user.getuId());

                binding.tvInviteUserDisplayName.setText(this.user.getName());
                binding.tvInviteUserDescription.setText(this.user.getDescription());
                // Concatenating with "" turns a null value into the text "null" instead of
                // throwing.
                binding.tvInviteUserUsername.setText("" + this.user.getUsername());
                Glide.with(requireContext()).load(this.user.getProfile())
                        .into(binding.ivInviteUserProfile);

                binding.tvUserRatings.setText("" + this.user.getRating());
                binding.tvUserCalls.setText("" + this.user.getOpentalks());
                binding.tvUserMinutes.setText("" + this.user.getTalkingmin());

                if (this.user.isVerified()) {
                    binding.ivVerification.setVisibility(View.VISIBLE);
                } else {
                    binding.ivVerification.setVisibility(View.GONE);
                }

                // The heart tint shows the stored state: the heart color when favorited, the
                // theme's secondary color otherwise.
                if (favoriteBean != null && favoriteBean.isFavorite()) {
                    isFavorite = true;
                    binding.ivHeart.setBackgroundTintList(ColorStateList.valueOf(requireContext().getResources()
                            .getColor(R.color.heart)));
                } else {
                    isFavorite = false;
                    binding.ivHeart.setBackgroundTintList(ColorStateList.valueOf(requireContext().getResources()
                            .getColor(R.color.md_theme_light_secondary)));
                }

                binding.ivHeart.setOnClickListener(new ClickDispatcher(16, this));

                binding.btnReport.setOnClickListener(new ActionClickListener(20,this));

                // Passes the user's index in fragment.adapter.users. indexOf compares with equals
                // and returns -1 when the user is not in the list.
                binding.btnRequestCall.setOnClickListener(new ItemClickListener(fragment.adapter, fragment.adapter.users.indexOf(user), 0));
            } else {
                this.dismiss();
            }
        }

        /**
         * Builds the binding the same way as HomeFragment.onCreateView(). id tracks the view being
         * checked, so the exception names the first missing one, and the root must be a
         * NestedScrollView.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.bottom_sheet_invite_call_user_info, container, false);
            int id = R.id.btn_report;
            TextView btnReport = (TextView) ViewBindings.findChildViewById(root, R.id.btn_report);
            if (btnReport != null) {
                id = R.id.btn_request_call;
                TextView btnRequestCall = (TextView) ViewBindings.findChildViewById(root, R.id.btn_request_call);
                if (btnRequestCall != null) {
                    id = R.id.et_message;
                    EditText etMessage = (EditText) ViewBindings.findChildViewById(root, R.id.et_message);
                    if (etMessage != null) {
                        id = R.id.iv_heart;
                        ImageView ivHeart = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_heart);
                        if (ivHeart != null) {
                            id = R.id.iv_invite_user_profile;
                            CircularImageView ivInviteUserProfile = (CircularImageView) ViewBindings.findChildViewById(root, R.id.iv_invite_user_profile);
                            if (ivInviteUserProfile != null) {
                                id = R.id.iv_verification;
                                ImageView ivVerification = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_verification);
                                if (ivVerification != null) {


                                    id = R.id.linearLayout5;
                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayout5);
                                    if (linearLayout5 != null) {
                                        id = R.id.tv_invite_user_description;
                                        TextView tvInviteUserDescription = (TextView) ViewBindings.findChildViewById(root, R.id.tv_invite_user_description);
                                        if (tvInviteUserDescription != null) {
                                            id = R.id.tv_invite_user_display_name;
                                            TextView tvInviteUserDisplayName = (TextView) ViewBindings.findChildViewById(root, R.id.tv_invite_user_display_name);
                                            if (tvInviteUserDisplayName != null) {
                                                id = R.id.tv_invite_user_username;
                                                TextView tvInviteUserUsername = (TextView) ViewBindings.findChildViewById(root, R.id.tv_invite_user_username);
                                                if (tvInviteUserUsername != null) {
                                                    id = R.id.tv_user_calls;
                                                    TextView tvUserCalls = (TextView) ViewBindings.findChildViewById(root, R.id.tv_user_calls);
                                                    if (tvUserCalls != null) {
                                                        id = R.id.tv_user_minutes;
                                                        TextView tvUserMinutes = (TextView) ViewBindings.findChildViewById(root, R.id.tv_user_minutes);
                                                        if (tvUserMinutes != null) {
                                                            id = R.id.tv_user_ratings;
                                                            TextView tvUserRatings = (TextView) ViewBindings.findChildViewById(root, R.id.tv_user_ratings);
                                                            if (tvUserRatings != null) {
                                                                NestedScrollView nestedScrollView = (NestedScrollView) root;

                                                                binding = new InviteUserInfoBinding(nestedScrollView,
                                                                        btnReport,
                                                                        btnRequestCall,
                                                                        etMessage,
                                                                        ivHeart,
                                                                        ivInviteUserProfile,
                                                                        ivVerification,
                                                                        tvInviteUserDescription,
                                                                        tvInviteUserDisplayName,
                                                                        tvInviteUserUsername,
                                                                        tvUserCalls,
                                                                        tvUserMinutes,
                                                                        tvUserRatings);
                                                                return nestedScrollView;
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
            String name = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }


        /**
         * Sets the in-memory flag first, then stores a FavoriteBean that copies the user's gender,
         * name, username, profile and uid along with the same flag.
         */
        public void saveFavorite(boolean isFavorite, TopPikUserBean user) {
            this.isFavorite = isFavorite;
            FavoriteBean bean = new FavoriteBean();
            bean.setFavorite(isFavorite);
            bean.setGender(user.getGender());
            bean.setName(user.getName());
            bean.setUsername(user.getUsername());
            bean.setProfile(user.getProfile());
            bean.setUId(user.getuId());

            HistoryDatabaseClass.getInstance(requireContext()).getFavoriteDao().insert(bean);
        }
    }


}
