package app.call.handlers;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

/**
 * Custom WebChromeClient to grant the camera and microphone access requested by the WebView.
 */
public class PermissionWebChromeClient extends WebChromeClient {
    
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Only camera and microphone capture are granted, as PermissionGrantingChromeClient does
        new PermissionGrantingChromeClient().onPermissionRequest(request);
    }
}
