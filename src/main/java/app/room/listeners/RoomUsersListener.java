/*
 * Rebuilds the room's member lists from each snapshot of the active users node. Each entry with a
 * uid counts as online and goes into speakers if its microphone flag is on, otherwise into
 * listeners. The current user's own entry drives the page audio and the admin flag. If that entry
 * is missing, the user is sent out of the room; if the whole node is gone, anyone but the host
 * leaves.
 */
package app.room.listeners;

import android.annotation.SuppressLint;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallAdapter;

import app.prefs.PreferenceStore;

import java.util.ArrayList;

/**
 * Keeps the room's speaker and listener lists in sync with the active users
 * and leaves the room when the current user is no longer in it.
 */
public final class RoomUsersListener implements ValueEventListener {

    public final RoomCallFragment fragment;

    public RoomUsersListener(RoomCallFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        final String roomType;
        final ArrayList<RoomCallModel> onLineUsers;

        if (snapshot.exists()) {

            ArrayList<RoomCallModel> listOnline = new ArrayList<>();

            for (DataSnapshot active : snapshot.getChildren()) {
                listOnline.add(active.getValue(RoomCallModel.class));
            }

            ArrayList<RoomCallModel> listSpeakers = new ArrayList<>();
            ArrayList<RoomCallModel> listeners = new ArrayList<>();
            ArrayList<RoomCallModel> listOnlineUsers = new ArrayList<>();

            boolean isAdmin = false;
            boolean currentUserAvailable = false;

            for (RoomCallModel models : listOnline) {

                // Entries whose uid is null are dropped here, so they appear in no list and no
                // count.
                if (models.getuId() != null) {

                    if (models.getuId().equals(fragment.auth.getUid())) {
                        // The microphone flag is sent to the page as the string "true" or "false"
                        // through toggleAudio, so the page audio follows the stored state,
                        // including when ListenOnlyToggleListener forces it off.
                        String value = models.isMicrophone() ? "true" : "false";

                        String javascriptAction_2 =
                                "javascript:toggleAudio(\"" + value + "\")";

                        // post queues the call on the WebView's UI thread. evaluateJavascript is
                        // used from KitKat on, with a javascript: URL as the fallback on older
                        // releases.
                        fragment.binding.roomWebView.post(() -> {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                fragment.binding.roomWebView.evaluateJavascript(javascriptAction_2, s -> {

                                });
                            } else {
                                fragment.binding.roomWebView.loadUrl(javascriptAction_2);
                            }
                        });

                        currentUserAvailable = true;
                    }

                    // Admin rights in the adapters depend only on the current user's own coHost
                    // flag, not on being the host.
                    if (models.getuId().equals(fragment.auth.getUid()) && models.isCoHost()) {
                        isAdmin = true;
                    }

                    if (models.getuId().equals(PreferenceStore.getInstance(fragment.requireContext()).getString("admin_uid"))) {
                        Toast.makeText(fragment.requireContext(),
                                "Attention Opentalk Customer Care Present In This Room",
                                Toast.LENGTH_SHORT).show();
                    }

                    listOnlineUsers.add(models);

                    // Speakers plus listeners always equals the online count, since each kept
                    // entry goes into exactly one of the two lists.
                    if (models.isMicrophone()) {
                        listSpeakers.add(models);
                    } else {
                        listeners.add(models);
                    }
                }
            }

            // The node still has entries but none for this user. The page is blanked, the held
            // WebView is stopped and destroyed, and the fragment pops back; the adapters below are
            // still updated afterwards.
            if (!currentUserAvailable) {

                if (fragment.webView != null) {
                    fragment.binding.roomWebView.loadUrl("");
                    fragment.webView.stopLoading();
                    fragment.webView.destroy();

                }

                fragment.navController.popBackStack();
            }

            // The diff is computed against the adapter's current list before that list is cleared.
            // Clearing first would diff against an empty list and treat every row as new.
            fragment.userAdapter.isAdmin = isAdmin;
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RoomCallAdapter.RoomCallDiffCallback(fragment.userAdapter.models, listeners));
            fragment.userAdapter.models.clear();
            fragment.userAdapter.models.addAll(listeners);
            diffResult.dispatchUpdatesTo(fragment.userAdapter);

            fragment.speakerAdapter.isAdmin = isAdmin;
            DiffUtil.DiffResult diffResult1 = DiffUtil.calculateDiff(new RoomCallAdapter.RoomCallDiffCallback(fragment.speakerAdapter.models, listSpeakers));
            fragment.speakerAdapter.models.clear();
            fragment.speakerAdapter.models.addAll(listSpeakers);
            diffResult1.dispatchUpdatesTo(fragment.speakerAdapter);

            String roomTypeValue = "Global";

            switch (fragment.room.getVisibility()) {
                case "GLOBAL": {
                    roomTypeValue = "\uD83C\uDF0E Global";
                    break;
                }
                case "PRIVATE_PASSWORD": {
                    roomTypeValue = "\uD83D\uDD12 Password";
                    break;
                }
                case "PRIVATE": {
                    roomTypeValue = "\uD83D\uDD12 Private";
                    break;
                }
            }

            roomType = roomTypeValue;

            onLineUsers = listOnlineUsers;
            fragment.binding.txtOnline.setText("Online ( " + onLineUsers.size() + " ) " + " " + roomType);
            fragment.binding.txtSpeakers.setText("Speakers ( " + listSpeakers.size() + " )");
            fragment.binding.txtListeners.setText("Listeners ( " + listeners.size() + " )");

        } else {
            // A missing node means there are no active users at all. The host stays, because the
            // host's roomId is their own uid as CreateRoomClickListener saves it; anyone else
            // leaves.
            if (!fragment.selfUser.getuId().equals(fragment.roomId)) {
                fragment.leaveRoom();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
