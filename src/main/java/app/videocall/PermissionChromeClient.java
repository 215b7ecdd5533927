package app.videocall;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

public final class PermissionChromeClient extends WebChromeClient {
    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        request.grant(request.getResources());
    }
}
