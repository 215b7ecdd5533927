/*
 * Tracks page loading in the incoming audio call fragment's WebView. When a page starts, a loading
 * view is shown. When it finishes, the call is marked active, audio routing is activated and the
 * call timer starts. Each step is posted with no delay to a Handler on the current thread's
 * looper, so it runs after the current callback returns.
 */
package app.call.handlers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;

public final class PageLoadClient extends WebViewClient {
    public final IncomingAudioCallFragment fragment;


    public PageLoadClient(IncomingAudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(
            WebView view,
            String url,
            Bitmap favicon
    ) {
        super.onPageStarted(view, url, favicon);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                fragment.binding.loadingView.setVisibility(View.VISIBLE);
            }
        }, 0);
    }

    @Override
    public final void onPageFinished(
            WebView view,
            String url
    ) {
        super.onPageFinished(view, url);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // onPageFinished can fire for each page load, so these steps may run more than
                // once during one call.
                fragment.callActive = true;

                fragment.audioSwitch.activate();

                fragment.binding.loadingView.setVisibility(View.GONE);

                fragment.callViewModel.startTimer();
            }
        }, 0);
    }

    @Override
    public final void onReceivedError(
            WebView view,
            WebResourceRequest request,
            WebResourceError error
    ) {
        // This overload is called for failed subresources as well as the main page, so one bad
        // page can show several toasts.
        super.onReceivedError(view, request, error);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(fragment.getContext(),
                        "Retrying...",
                        Toast.LENGTH_SHORT).show();
            }
        }, 0);
    }
}
