/*
 * Chrome client for the call page. Permission requests are handed to a new
 * PermissionGrantingChromeClient. File input opens the system chooser built from the page's
 * parameters. The page's callback is kept on the fragment, and the chooser is started for request
 * code 100. Returning true obliges whoever handles that result to answer the stored callback.
 */
package audiocall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallFragment;

import app.call.handlers.PermissionGrantingChromeClient;

public final class FileChooserClient extends WebChromeClient {

    public final RandomAudioCallFragment fragment;

    public FileChooserClient(final RandomAudioCallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionRequest(final PermissionRequest permissionRequest) {
        // A new delegate is created for each request, so it keeps no state between requests.
        new PermissionGrantingChromeClient().onPermissionRequest(permissionRequest);
    }

    @Override
    public final boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
        final RandomAudioCallFragment fragment = this.fragment;
        // cancel a chooser that is still pending
        if (fragment.filePathCallback != null) {
            // Passing null tells the page the earlier chooser was cancelled. WebView expects every
            // callback to be answered once.
            fragment.filePathCallback.onReceiveValue(null);
            fragment.filePathCallback = null;
        }
        fragment.filePathCallback = filePathCallback;
        final Intent intent = fileChooserParams.createIntent();
        try {
            fragment.startActivityForResult(intent, 100, null);
            return true;
        } catch (ActivityNotFoundException ex) {
            // Returning false means the chooser was not shown, so the callback is dropped and must
            // not be answered.
            fragment.filePathCallback = null;
            Toast.makeText(fragment.getContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
