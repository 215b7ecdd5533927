package app.call.handlers;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

/**
 * Custom WebChromeClient to grant permissions (like camera/microphone access)
 * requested by the WebView.
 */
public class PermissionWebChromeClient extends WebChromeClient {
    
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Automatically grant permissions requested by WebView
        request.grant(request.getResources());
    }
}
