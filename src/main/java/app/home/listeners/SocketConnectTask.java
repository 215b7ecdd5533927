/*
 * Runs one of two socket jobs chosen by kind. Kind 0 clears the static ready, busy and all-user
 * lists, creates a new Socket.IO client for the home invite URL from the stored settings, and
 * registers listeners for ten events before connecting. Any other kind emits update-user with the
 * current user's profile marked ready to talk. Incoming events then flow through the listener
 * classes, which queue tasks on the fragment's executor or the UI thread. Kind 0 must run before
 * any other kind, because the other path dereferences fragment.socket.
 */
package app.home.listeners;

import android.net.Uri;

import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PreferenceStore;
import io.socket.client.IO;

public final class SocketConnectTask implements Runnable {
    public final int kind;
    public final HomeFragment fragment;

    public SocketConnectTask(HomeFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // Reset the user lists and connect the socket with all its event handlers
                HomeFragment.readyUsers.clear();
                HomeFragment.busyUsers.clear();
                HomeFragment.allUsers.clear();
                try {
                    IO.Options options = new IO.Options();
                    // forceNew builds a fresh manager for this client instead of reusing one for
                    // the same URL, and reconnection lets the client retry after a dropped
                    // connection.
                    options.forceNew = true;
                    options.reconnection = true;
                    // The option value is "token=" plus the user's token, then "&userName=" and the
                    // username, for example token abc and alice give "token=abc&userName=alice".
                    options.query = "token=" + fragment.currentUser.getToken() + "&userName=" + Uri.encode(fragment.currentUser.getUsername());
                    // The store instance is requested with the fragment's context before the
                    // static loadObject call below reads the app_data entry.
                    PreferenceStore.getInstance(fragment.getContext());
                    // The URL carries the raw username, while the query option carries the
                    // Uri-encoded one. IO.socket throws URISyntaxException if the joined string is
                    // not a valid URI.
                    fragment.socket = IO.socket(PreferenceStore.loadObject(SettingsBean.class, "app_data").getHomeInviteUrl() + "?userName=" + fragment.currentUser.getUsername(), options);
                    // Every handler is attached before connect() is called at the end of this block.
                    fragment.socket.on("users-list", new HomeUsersListListener(fragment, 0));
                    fragment.socket.on("user-update", new HomeUserUpdateListener(fragment, 0));
                    fragment.socket.on("user-removed", new HomeUserRemovedListener(fragment, 0));
                    fragment.socket.on("user-add", new HomeUsersListListener(fragment, 1));
                    fragment.socket.on("private-message", new HomePrivateMessageListener(fragment, 0));
                    fragment.socket.on("private-btnRequestAccept", new HomeUserUpdateListener(fragment, 1));
                    fragment.socket.on("talk-now-accepted", new HomeUserRemovedListener(fragment, 1));
                    fragment.socket.on("private-btnRequestCancel", new HomeUsersListListener(fragment, 2));
                    fragment.socket.on("private-btnCancel", new HomePrivateMessageListener(fragment, 1));
                    fragment.socket.on("disconnect", new HomeUserUpdateListener(fragment, 2));
                    new Thread(new androidx.activity.h_2(16, fragment)).start();
                    fragment.socket.connect();
                } catch (URISyntaxException e) {
                    // A bad URL becomes an unchecked exception, so run ends before any listener is
                    // registered or connect is called.
                    throw new RuntimeException(e);
                }
                return;
            }
            default: {
                // Send the current user's profile as ready to talk
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("name", fragment.currentUser.getName());
                    jSONObject.put("isReadyToTalk", true);
                    jSONObject.put("opentalks", fragment.currentUser.getOpentalks());
                    jSONObject.put("profile", fragment.currentUser.getProfile());
                    jSONObject.put("gender", fragment.currentUser.getGender());
                    jSONObject.put("rating", fragment.currentUser.getRating());
                    jSONObject.put("isVerified", fragment.currentUser.isVerified());
                    jSONObject.put("talkingmin", fragment.currentUser.getTalkingmin());
                    jSONObject.put("token", fragment.currentUser.getToken());
                    jSONObject.put("uId", fragment.currentUser.getuId());
                    jSONObject.put("username", fragment.currentUser.getUsername());
                    jSONObject.put("description", fragment.currentUser.getDescription());
                } catch (JSONException e) {
                    // On a JSON failure the stack trace is printed and the partly filled object is
                    // still emitted.
                    e.printStackTrace();
                }
                // The payload mirrors the current user, with isReadyToTalk forced to true whatever
                // the user's own value is.
                fragment.socket.emit("update-user", jSONObject);
                return;
            }
        }
    }
}
