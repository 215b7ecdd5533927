package webclients;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.h_2;

import com.galbevia.lannodor_.ui.web.WebViewFragment;

import tasks.FragmentTask;

/**
 * Load client of the web page screen: the loading layout shows while a page loads, and a failed
 * load of the page itself loads the tile's address once more.
 */
public final class UrlWebViewClient extends WebViewClient {
    public final WebViewFragment fragment;
    public final String url;
    private boolean retried;

    public UrlWebViewClient(WebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // h_2's default kind shows the fragment's loading layout
        new Handler().postDelayed(new h_2(17, new FragmentTask(fragment)), 0);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                fragment.binding.loadingLayout.setVisibility(View.GONE);
            }
        }, 0);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && !retried) {
            retried = true;
            Toast.makeText(fragment.getContext(), "Retrying...", Toast.LENGTH_SHORT).show();
            view.loadUrl(url);
        }
    }
}
