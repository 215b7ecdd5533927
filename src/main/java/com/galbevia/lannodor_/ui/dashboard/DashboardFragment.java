package com.galbevia.lannodor_.ui.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.DashboardBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import androidx.activity.h_2;
import app.callbacks.MultiActionClickListener;
import app.callbacks2.ActionClickListener;
import app.callbacks2.DialogDismissListener2;
import app.calls.FriendActionClickListener;
import app.dashboard.listeners.ValueSaveListener;
import app.databinding.BottomSheetDashboardUserInfoBinding;
import app.databinding.FragmentDashboardBinding;
import app.firebase.FirebaseRefs;
import app.listeners.ViewActionClickListener;
import app.prefs.PreferenceStore;
import audiocall.SuccessDispatcher;
import clicks.ClickHandler;

/**
 * Dashboard tab: a username search, the random audio call button and the tiles read from the
 * settings' dashBoardUrl. It also stores the push server key (Utils/fcm/key) and keeps
 * Users/<uid>/token in step with this install's FCM token.
 */
public class DashboardFragment extends Fragment {
    /** The calls the dashboard leads to need camera and microphone. */
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public FragmentDashboardBinding binding;
    public NavController navController;
    public SelfUserBean selfUser;
    public DashboardAdapter adapter;
    /** The tile list last read from dashBoardUrl; h_2 kind 11 moves it into the adapter. */
    public ArrayList<DashboardBean> dashboardItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked once per dashboard: back from the permission screen, or recreated, it shows as it is.
        if (savedInstanceState != null) {
            return;
        }
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                NavHostFragment.findNavController(this).navigate(R.id.permissionFragment);
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDashboardBinding.inflate(inflater, container);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        navController = Navigation.findNavController(binding.root);
        PreferenceStore.getInstance(requireContext());
        selfUser = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");
        SettingsBean settings = PreferenceStore.loadObject(SettingsBean.class, "app_data");

        adapter = new DashboardAdapter(new ArrayList<>(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.btnSearch.setOnClickListener(new ClickHandler(11, this));
        binding.btnRandomCall.setOnClickListener(new ActionClickListener(13, this));

        // The server key the friend request pushes are sent with
        FirebaseRefs.getReference("Utils").child("fcm").child("key").addListenerForSingleValueEvent(new ValueSaveListener(this));
        // SuccessDispatcher's default kind stores the token and writes it to Users/<uid>/token
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new SuccessDispatcher(1, this));

        // The tile list is read off the main thread and handed to the adapter on it.
        final Activity activity = requireActivity();
        final String dashBoardUrl = settings.getDashBoardUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (loadTiles(dashBoardUrl)) {
                    activity.runOnUiThread(new h_2(11, DashboardFragment.this));
                }
            }
        }).start();
    }

    /**
     * GETs url and reads its JSON array of tiles into dashboardItems. Blocking network I/O, so it
     * runs on a worker thread; false when the read failed and dashboardItems is left as it was.
     */
    public final boolean loadTiles(String url) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            connection.disconnect();
            dashboardItems = new Gson().fromJson(sb.toString(), new TypeToken<ArrayList<DashboardBean>>() {
            }.getType());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * A user's sheet, opened from the username search (here and on the web page screen) with uid
     * and displayName (the username) set, or from call history and favorites with userId and
     * username. It shows the user with the friend action their FRIENDS entry allows; the admin also
     * gets ban, unban, verify and unverify.
     */
    public static class UserInfoBottomSheet extends BottomSheetDialogFragment {
        public static final int DEFAULT_STATE = 0;
        public String uid;
        public String displayName;
        /** Call history and favorites open the sheet with these instead of uid and displayName. */
        public String userId, username;
        /** Profile image address, read from Users/<uid>/profile by AvatarListener (profile holds the same). */
        public String userStatus, profile;
        /** The user's name, read from Users/<uid>/name by SheetDataListener; the admin toasts name it. */
        public String name;
        public BottomSheetDashboardUserInfoBinding binding;
        public DatabaseReference myFriendRef, theirFriendRef;
        public DashboardStatusListener statusListener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = BottomSheetDashboardUserInfoBinding.inflate(inflater, container);
            return binding.root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (uid == null) {
                uid = userId;
                displayName = username;
            }
            if (uid == null) {
                dismiss();
                return;
            }
            PreferenceStore.getInstance(requireContext());
            SelfUserBean selfUser = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");
            myFriendRef = FirebaseRefs.getReference("FRIENDS").child(selfUser.getuId()).child(uid);
            theirFriendRef = FirebaseRefs.getReference("FRIENDS").child(uid).child(selfUser.getuId());

            binding.tvUsername.setText(displayName);
            // Ban, unban, verify and unverify are for the admin only.
            if (selfUser.getuId().equals(PreferenceStore.getString("admin_uid"))) {
                binding.adminLayout.setVisibility(View.VISIBLE);
            } else {
                binding.adminLayout.setVisibility(View.GONE);
            }
            DatabaseReference userRef = FirebaseRefs.getReference("Users").child(uid);
            userRef.child("name").addListenerForSingleValueEvent(new SheetDataListener(this));
            userRef.child("profile").addListenerForSingleValueEvent(new AvatarListener(this));

            statusListener = new DashboardStatusListener(this);
            binding.btnAddFriend.setOnClickListener(new FriendActionClickListener(this, 1, selfUser));
            binding.btnAddFriendAccept.setOnClickListener(new ViewActionClickListener(this, 2, selfUser));
            binding.btnAddFriendCancel.setOnClickListener(new ClickHandler(12, this));
            binding.btnUnfriend.setOnClickListener(new ClickHandler(12, this));
            myFriendRef.addValueEventListener(statusListener);
        }

        /**
         * Not cancelable, so only Yes or No closes it; Yes removes both FRIENDS entries
         * (MultiActionClickListener case 4).
         */
        public final void showConfirmDialog(String action) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(action)
                    .setMessage("Are you sure you want to " + action + "?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new MultiActionClickListener(4, this))
                    .setNegativeButton("No", new DialogDismissListener2(4))
                    .create().show();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (statusListener != null) {
                myFriendRef.removeEventListener(statusListener);
            }
        }
    }
}
