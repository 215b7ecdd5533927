/*
 * WebChromeClient that hands every web permission request to a new PermissionGrantingChromeClient
 * and leaves the handling to it.
 */
package app.videocall;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import app.call.handlers.PermissionGrantingChromeClient;

public final class PermissionChromeClient extends WebChromeClient {
    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        new PermissionGrantingChromeClient().onPermissionRequest(request);
    }
}
