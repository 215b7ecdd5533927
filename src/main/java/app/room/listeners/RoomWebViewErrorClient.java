/*
 * Reacts to a load error by replacing the page with about:blank, so the WebView's built-in error
 * page is not left on screen, and shows a toast asking the user to check the network.
 */
package app.room.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

public final class RoomWebViewErrorClient extends WebViewClient {

    public final RoomCallFragment fragment;

    public RoomWebViewErrorClient(RoomCallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This is the four-argument overload. On API 23 and later, WebViewClient's newer
     * onReceivedError forwards only main-frame errors to it by default.
     */
    @Override
    public void onReceivedError(
            WebView webView,
            int errorCode,
            String description,
            String failingUrl
    ) {
        webView.loadUrl("about:blank");

        Toast.makeText(
                fragment.requireContext(),
                "Error occurred, please check network connectivity",
                Toast.LENGTH_SHORT
        ).show();

        super.onReceivedError(
                webView,
                errorCode,
                description,
                failingUrl
        );
    }
}
