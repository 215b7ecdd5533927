package app.videocall;

import android.os.Bundle;

/**
 * Arguments of VideoCallFragment, as VideoCallSearch.navigateToCall puts them: the call's
 * connection id, the uid of the user who joined (incoming) and of the user who created the entry.
 */
public final class CallArgs {
    public final String connId;
    public final String incoming;
    public final String createdBy;

    private CallArgs(String connId, String incoming, String createdBy) {
        this.connId = connId;
        this.incoming = incoming;
        this.createdBy = createdBy;
    }

    public static CallArgs fromBundle(Bundle bundle) {
        return new CallArgs(bundle.getString("connId"), bundle.getString("incoming"), bundle.getString("createdBy"));
    }
}
