/*
 * WebChromeClient for the incoming audio call fragment's WebView. It passes permission requests to
 * PermissionGrantingChromeClient and serves file inputs by launching the system chooser. The
 * page's callback is kept on the fragment so the activity result can complete it.
 */
package app.call.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingAudioCallFragment;

public final class FileChooserClient
        extends WebChromeClient {
    
    public final IncomingAudioCallFragment fragment;

    public FileChooserClient(IncomingAudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        new PermissionGrantingChromeClient().onPermissionRequest(request);
    }

    @Override
    public final boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams
    ) {

        // Any earlier callback still waiting is answered with null, which cancels that request,
        // before the new one replaces it.
        if (fragment.uploadCallback != null) {
            fragment.uploadCallback.onReceiveValue(null);
            fragment.uploadCallback = null;
        }

        fragment.uploadCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();

        try {
            // Request code 100 marks this chooser in the fragment's result handling; returning
            // true tells WebView the callback will be answered later.
            fragment.startActivityForResult(intent, 100, null);
            return true;
        } catch (ActivityNotFoundException e) {

            // On failure the callback is dropped and false is returned, telling WebView no chooser
            // was shown.
            fragment.uploadCallback = null;

            Toast.makeText(fragment.getContext(),
                    "Cannot Open File Chooser",
                    Toast.LENGTH_LONG)
                    .show();

            return false;
        }
    }
}
