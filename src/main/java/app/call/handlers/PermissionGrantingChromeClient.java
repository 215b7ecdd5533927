/*
 * A WebChromeClient that answers web-page permission requests by granting only microphone and
 * camera capture. A request with none of these is denied outright.
 */
package app.call.handlers;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

public final class PermissionGrantingChromeClient extends WebChromeClient {
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        List<String> granted = new ArrayList<>();
        // getResources is checked for null so that a request with no resource list ends in deny
        // rather than a NullPointerException.
        String[] resources = request.getResources();
        if (resources != null) {
            for (String resource : resources) {
                // Any other resource, such as protected media id, is left out of the grant.
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)
                        || PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    granted.add(resource);
                }
            }
        }
        // A request for audio capture plus protected media id grants audio only, while a request
        // for protected media id alone is denied.
        if (granted.isEmpty()) {
            request.deny();
        } else {
            request.grant(granted.toArray(new String[0]));
        }
    }
}
