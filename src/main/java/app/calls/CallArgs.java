package app.calls;

import android.os.Bundle;

import com.galbevia.lannodor_.bean.TopPikUserBean;

/**
 * Arguments of AudioCallFragment: the other user ("user") and the call id ("callId"), which is
 * also the id the call page and "invite call/<callId>" are keyed by (userId).
 */
public final class CallArgs {
    public final TopPikUserBean user;
    public final String callId;
    public final String userId;

    private CallArgs(Bundle bundle) {
        this.user = bundle.getParcelable("user");
        this.callId = bundle.getString("callId");
        this.userId = this.callId;
    }

    public static CallArgs fromBundle(Bundle bundle) {
        return new CallArgs(bundle);
    }

    public static CallArgs from(Bundle bundle) {
        return new CallArgs(bundle);
    }
}
