/*
 * Runs exactly one action per run call on the single target given at construction, with the kind
 * number choosing both the action and the type the target is cast to. Kind 6 downloads a settings
 * JSON document and stores it as a SettingsBean. Kind 7 is posted by l_2 onto the UI thread after
 * its own settings download; it wires the login screen and checks the network and an "account ban"
 * record. Kinds 8 to 15 toggle call, chat and room views or refresh the dashboard list, and kind
 * 16 sends the current user over a socket. Kind 6 blocks on network I/O, so it must run off the UI
 * thread, while the kinds that touch views need it.
 */
package androidx.activity;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.view.View;
import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.bean.DashboardBean;
import com.galbevia.lannodor_.bean.SettingsBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.ui.calls.audiocall.AudioCallFragment;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallActivity;
import com.galbevia.lannodor_.ui.calls.incoming_call.AudioCallMeetingActivity;
import com.galbevia.lannodor_.ui.dashboard.DashboardAdapter;
import com.galbevia.lannodor_.ui.dashboard.DashboardFragment;
import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;
import com.galbevia.lannodor_.ui.home.HomeFragment;

import app.room.listeners.RoomWebViewClient;
import app.callbacks2.LoginCheckListener;
import app.prefs.NetworkSettingsListener;
import app.prefs.PreferenceStore;
import clicks.ClickHandler;
import tasks.FragmentTask;

import app.firebase.FirebaseRefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that performs one of several posted actions, chosen by {@code q}, on {@code r}.
 */
public final class h_2 implements Runnable {
    /**
     * Selects the case in run; any kind below 6 or above 16 falls to the default branch.
     */
    public final int q;
    /**
     * Target of the action; run casts it to a different type for each kind, so a mismatched
     * pairing throws ClassCastException only when run executes, not at construction.
     */
    public final Object r;

    public h_2(int kind, Object o) {
        this.q = kind;
        this.r = o;
    }

    @Override
    public final void run() {
        int kind = this.q;
        Object target = this.r;
        switch (kind) {
            case 6:
                MainActivity mainActivity = (MainActivity) target;
                HttpURLConnection httpURLConnection = null;
                BufferedReader bufferedReader = null;
                try {
                    // The URL comes from the lannodor.mainsettings.url system property when that
                    // is set, otherwise from the built-in default.
                    httpURLConnection = (HttpURLConnection) new URL(System.getProperty("lannodor.mainsettings.url", "https://settings-host.example/home/mainsettings.json")).openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        // readLine drops line terminators, so the lines are joined into one
                        // string; JSON treats newlines between tokens as whitespace, so Gson
                        // parses the joined text the same way.
                        String readLine = bufferedReader.readLine();
                        if (readLine != null) {
                            sb.append(readLine);
                        } else {
                            // Reader and connection are closed before parsing. Only IOException is
                            // caught below, so a Gson parse failure here leaves run as an
                            // exception with nothing stored.
                            bufferedReader.close();
                            httpURLConnection.disconnect();
                            String json = sb.toString();
                            SettingsBean settingsBean = new Gson().fromJson(json, SettingsBean.class);
                            PreferenceStore instance = PreferenceStore.getInstance(mainActivity);
                            // Stored under the "app_data" key, the same key that kind 14 of l_2
                            // writes its settings download to.
                            PreferenceStore.putObject(settingsBean, "app_data", SettingsBean.class);
                            return;
                        }
                    }
                } catch (IOException e) {
                    // A failed request writes nothing to the store; the reader and connection are
                    // released only if they were opened before the failure.
                    e.printStackTrace();
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    return;
                }
            case 7:
                LoginActivity loginActivity = (LoginActivity) target;
                // Wired before any check, so the privacy button gets its listener on every path
                // through this case, including the early return.
                loginActivity.binding.privacyButton.setOnClickListener(new ClickHandler(2, loginActivity));
                String absolutePath = loginActivity.getFilesDir().getAbsolutePath();
                int dotCount = 0;
                // Counts '.' characters in the files directory path and stops as soon as a third
                // is found. For example, a path containing a.b.c counts 2 and continues, while
                // a.b.c.d stops at 3.
                for (int index = 0; index < absolutePath.length() && dotCount <= 2; index++) {
                    if (absolutePath.charAt(index) == '.') {
                        dotCount++;
                    }
                }
                // With three or more dots, the case ends here without any network or account
                // check.
                if (dotCount <= 2) {
                    // getActiveNetworkInfo returns null when no network is active, which counts as
                    // offline, the same as a network that exists but is not connected.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) loginActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    boolean connected = false;
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        connected = true;
                    }
                    if (connected) {
                        // Reads the child keyed by the device's ANDROID_ID once;
                        // LoginCheckListener receives that single result and no later updates.
                        FirebaseRefs.ref("account ban").child(Settings.Secure.getString(loginActivity.getContentResolver(), "android_id")).addListenerForSingleValueEvent(new LoginCheckListener(loginActivity));
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                    builder.setTitle("No Available Network");
                    builder.setMessage("We're sorry, but it seems like there's no network available at the moment. Please Check your settings..");
                    // Back and outside taps cannot dismiss the dialog; its only button is
                    // Settings.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Settings", new NetworkSettingsListener(loginActivity));
                    AlertDialog create = builder.create();
                    create.show();
                    return;
                }
                return;
            case 8:
                // this$0 is the AudioCallFragment that encloses the callback; the call is marked
                // active before the connecting view is hidden and the timer starts.
                AudioCallFragment audioCallFragment = ((AudioCallFragment.CallCallback) target).this$0;
                audioCallFragment.isCallActive = true;
                audioCallFragment.binding.connectingView.setVisibility(View.GONE);
                audioCallFragment.viewModel.startTimer();
                return;
            case 9:
                ((AudioCallActivity) target).binding.controlsLayout.setVisibility(View.VISIBLE);
                return;
            case 10:
                ((AudioCallMeetingActivity) target).binding.controlsLayout.setVisibility(View.VISIBLE);
                return;
            case 11:
                DashboardFragment dashboardFragment = (DashboardFragment) target;
                DashboardAdapter dashboardAdapter = dashboardFragment.adapter;
                ArrayList<DashboardBean> arrayList = dashboardFragment.dashboardItems;
                // The diff must be computed while the adapter still holds its old items; clearing
                // first would compare an empty list with the new one and report every item as
                // inserted.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DashboardAdapter.DashboardDiffCallback(dashboardAdapter.items, arrayList));
                dashboardAdapter.items.clear();
                dashboardAdapter.items.addAll(arrayList);
                // Dispatching after the list is replaced lets the adapter's notifications refer to
                // positions in the new contents.
                diffResult.dispatchUpdatesTo(dashboardAdapter);
                return;
            case 12:
                CallChatActivity callChatActivity = (CallChatActivity) target;
                // Swaps the loading placeholder for the content view; kind 13 does the same for
                // the private chat fragment.
                callChatActivity.binding.loadingView.setVisibility(View.GONE);
                callChatActivity.binding.contentView.setVisibility(View.VISIBLE);
                return;
            case 13:
                PrivateChatFragment privateChatFragment = (PrivateChatFragment) target;
                privateChatFragment.binding.loadingView.setVisibility(View.GONE);
                privateChatFragment.binding.contentView.setVisibility(View.VISIBLE);
                return;
            case 14:
                ScrollView scrollView = ((RoomCallFragment) target).binding.chatScroll;
                // ScrollView clamps the offset to its content height, so Integer.MAX_VALUE lands
                // at the bottom of the chat.
                scrollView.scrollTo(0, Integer.MAX_VALUE);
                return;
            case 15:
                ((RoomWebViewClient) target).fragment.binding.controlsLayout.setVisibility(View.VISIBLE);
                return;
            case 16:
                HomeFragment homeFragment = (HomeFragment) target;
                ArrayList<TopPikUserBean> arrayList2 = HomeFragment.topUsers;
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("name", homeFragment.currentUser.getName());
                    // isReadyToTalk is always sent as false, whatever the current user holds;
                    // every other field is copied from currentUser.
                    jSONObject.put("isReadyToTalk", false);
                    jSONObject.put("opentalks", homeFragment.currentUser.getOpentalks());
                    jSONObject.put("profile", homeFragment.currentUser.getProfile());
                    jSONObject.put("gender", homeFragment.currentUser.getGender());
                    jSONObject.put("rating", homeFragment.currentUser.getRating());
                    jSONObject.put("isVerified", homeFragment.currentUser.isVerified());
                    jSONObject.put("talkingmin", homeFragment.currentUser.getTalkingmin());
                    jSONObject.put("token", homeFragment.currentUser.getToken());
                    jSONObject.put("uId", homeFragment.currentUser.getuId());
                    jSONObject.put("username", homeFragment.currentUser.getUsername());
                    jSONObject.put("description", homeFragment.currentUser.getDescription());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                homeFragment.socket.emit("update-user", jSONObject);
                return;
            // Every kind other than 6–16 ends here, and r must then be a FragmentTask.
            default:
                ((LinearLayout) ((FragmentTask) target).fragment.binding.loadingLayout).setVisibility(View.VISIBLE);
                return;
        }
    }
}
