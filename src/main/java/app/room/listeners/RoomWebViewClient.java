/*
 * Joins the room once the room page has loaded. After 500 ms it calls the page's joinRoom with the
 * user's uid, the room id and the username. At the same time it writes the user's RoomCallModel
 * into the room's active users list, which is the entry RoomUsersListener checks to keep the user
 * in the room. The loading overlay is hidden without waiting for that write.
 */
package app.room.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.call.handlers.TaskCompleteListener;
import app.prefs.PreferenceStore;

import java.util.Objects;

public final class RoomWebViewClient extends WebViewClient {

    public final RoomCallFragment fragment;

    public RoomWebViewClient(RoomCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Handler() with no argument uses the current thread's looper, and WebView callbacks
        // arrive on the UI thread, so the JavaScript runs there 500 ms later.
        new Handler().postDelayed(() -> {
            String javascriptAction = "javascript:joinRoom(\"" +
                    fragment.selfUser.getuId() +
                    "\", \"" +
                    fragment.roomId +
                    "\",\"" +
                    fragment.selfUser.getUsername() +
                    "\")";

            if (android.os.Build.VERSION.SDK_INT >=
                    android.os.Build.VERSION_CODES.KITKAT) {

                view.evaluateJavascript(javascriptAction, s -> {
                });

            } else {

                view.loadUrl(javascriptAction);
            }
        }, 500);

        String roomId = fragment.roomId;
        // This reference points at the user's own entry: Room User List / roomId / active users /
        // own uid.
        DatabaseReference leaveRef =
                FirebaseDatabase
                        .getInstance()
                        .getReference("Room User List")
                        .child(roomId)
                        .child("active users")
                        .child(fragment.selfUser.getuId());

        boolean isAdmin = false;

        // isAdded guards requireContext, which throws when the fragment is detached. A detached
        // fragment writes the entry with the admin flag false.
        if (fragment.isAdded()) {
            isAdmin =
                    Objects.equals(
                            FirebaseAuth
                                    .getInstance()
                                    .getUid(),
                            PreferenceStore.getInstance(fragment.requireContext()).getString("admin_uid")
                    );
        }

        // setValue replaces the whole entry, so values set earlier, such as coHost from
        // AddCoHostClickListener, become whatever this new model holds each time a page load
        // finishes.
        RoomCallModel roomCallModel = new RoomCallModel(fragment.selfUser.getProfile(),
                fragment.selfUser.getUsername(),fragment.selfUser.getuId(),isAdmin,false,false, fragment.selfUser.isVerified());
        leaveRef
                .setValue(roomCallModel)
                .addOnCompleteListener(new TaskCompleteListener(3,fragment));

        fragment.binding.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(
            WebView view,
            String url,
            Bitmap favicon
    ) {
        super.onPageStarted(view, url, favicon);

        new Handler().postDelayed(() -> {

        }, 0);
    }

    @Override
    public void onReceivedError(
            WebView view,
            WebResourceRequest request,
            WebResourceError error
    ) {
        super.onReceivedError(view, request, error);

        new Handler().postDelayed(() -> {

        }, 0);
    }
}
