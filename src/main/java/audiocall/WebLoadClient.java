/*
 * WebViewClient for the call page that drives the callConnect overlay. It shows the overlay when a
 * page starts. When the page finishes, it hides the overlay, marks the call active and starts the
 * view model's timer. A resource error shows a Retrying toast. Each UI step is posted with zero
 * delay to a new Handler on the current looper, so it runs after the callback returns.
 */
package audiocall;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import android.view.View;

import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

public final class WebLoadClient extends WebViewClient {

    public final RandomAudioCallFragment fragment;

    public WebLoadClient(final RandomAudioCallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {
                final WebLoadClient client = WebLoadClient.this;
                // The call is flagged active before the timer starts, so code that reads the flag
                // during the timer sees the call as connected.
                client.fragment.isCallActive = true;
                client.fragment.binding.callConnect.setVisibility(View.GONE);
                WebLoadClient.this.fragment.viewModel.startTimer();
            }
        }, 0L);
    }

    @Override
    public final void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {
                WebLoadClient.this.fragment.binding.callConnect.setVisibility(View.VISIBLE);
            }
        }, 0L);
    }

    @Override
    public final void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        // This overload is called for failed subresources as well as the main page, so one page
        // can show several toasts.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {
                Toast.makeText(WebLoadClient.this.fragment.getContext(), "Retrying...", Toast.LENGTH_SHORT).show();
            }
        }, 0L);
    }
}
