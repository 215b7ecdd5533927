package webclients;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.web.WebViewFragment;

/**
 * Error page client of the web page screen: a failed load shows a blank page and a toast.
 */
public final class PageWebViewClient extends WebViewClient {
    public final WebViewFragment fragment;

    public PageWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("about:blank");
        Toast.makeText(fragment.getContext(),
                "Error occurred, please check network connectivity", Toast.LENGTH_SHORT).show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
