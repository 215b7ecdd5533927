package webclients;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.galbevia.lannodor_.ui.web.WebViewFragment;

/**
 * Chrome client of the web page screen: the page gets the microphone and camera it asks for once
 * the user allows it, and its file inputs open the system chooser (the callback waits in
 * fragment.filePathCallback).
 */
public final class WebChromeHandler extends WebChromeClient {
    public final WebViewFragment fragment;

    public WebChromeHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        new AlertDialog.Builder(fragment.getContext())
                .setMessage(request.getOrigin() + " asks for camera or microphone access")
                .setPositiveButton("Allow", (dialog, which) -> request.grant(request.getResources()))
                .setNegativeButton("Deny", (dialog, which) -> request.deny())
                .setOnCancelListener(dialog -> request.deny())
                .show();
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                           FileChooserParams fileChooserParams) {
        // cancel a chooser that is still pending
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback.onReceiveValue(null);
        }
        fragment.filePathCallback = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            fragment.startActivityForResult(intent, WebViewFragment.REQUEST_CODE, null);
        } catch (ActivityNotFoundException e) {
            fragment.filePathCallback = null;
            Toast.makeText(fragment.getContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
