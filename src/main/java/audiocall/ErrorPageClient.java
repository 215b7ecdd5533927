/*
 * On a page load error, replaces the page with about:blank, shows a short network error toast and
 * then runs the default WebViewClient handling.
 */
package audiocall;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

public final class ErrorPageClient extends WebViewClient {

    public final RandomAudioCallFragment fragment;

    public ErrorPageClient(final RandomAudioCallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        // Loading about:blank replaces the browser's own error page with an empty one.
        webView.loadUrl("about:blank");
        Toast.makeText(this.fragment.getContext(), "Error occurred, please check network connectivity", Toast.LENGTH_SHORT).show();
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }
}
