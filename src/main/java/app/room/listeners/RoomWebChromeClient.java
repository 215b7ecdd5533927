/*
 * Answers the room WebView's permission and file-chooser requests. A permission request is granted
 * in full only when its origin has the same scheme, host and port as the page currently loaded;
 * otherwise it is denied. A file-chooser request is started as an activity-for-result request with
 * code 100, and the WebView's callback is kept in fragment.filePathCallback.
 */
package app.room.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class RoomWebChromeClient extends WebChromeClient {

    public final RoomCallFragment fragment;

    public RoomWebChromeClient(RoomCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        String pageUrl = fragment.binding.roomWebView.getUrl();
        if (pageUrl != null && isSameOrigin(request.getOrigin(), Uri.parse(pageUrl))) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    /**
     * Scheme and host compare case-insensitively. Ports compare as Uri.getPort returns them, which
     * is -1 when none is written, so an origin that states its default port does not match a page
     * URL that omits it.
     */
    private static boolean isSameOrigin(Uri origin, Uri page) {
        if (origin == null || page == null
                || origin.getScheme() == null || origin.getHost() == null) {
            return false;
        }
        return origin.getScheme().equalsIgnoreCase(page.getScheme())
                && origin.getHost().equalsIgnoreCase(page.getHost())
                && origin.getPort() == page.getPort();
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams
    ) {
        // A previous chooser that is still waiting is answered with null first, so every callback
        // the WebView hands over gets exactly one answer.
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback.onReceiveValue(null);
        }

        fragment.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();

        try {
            fragment.startActivityForResult(intent, 100, null);
        } catch (ActivityNotFoundException e) {

            fragment.filePathCallback = null;

            Toast.makeText(
                    fragment.requireContext(),
                    "Cannot Open File Chooser",
                    Toast.LENGTH_LONG
            ).show();

            // Returning false tells the WebView that no chooser is shown. The stored callback is
            // cleared so that it is not answered later.
            return false;
        }

        return true;
    }
}
