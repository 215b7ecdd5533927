/*
 * WebViewClient for the incoming audio call fragment that, on a load error, blanks the page and
 * asks the user to check connectivity.
 */
package app.call.handlers;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;

public final class WebErrorClient extends WebViewClient {
    public final IncomingAudioCallFragment fragment;

    public WebErrorClient(IncomingAudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Loading about:blank replaces the error page the WebView would otherwise show.
        view.loadUrl("about:blank");
        Toast.makeText(fragment.getContext(),
                "Error occurred, please check network connectivity", Toast.LENGTH_SHORT).show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
