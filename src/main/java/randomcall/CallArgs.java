package randomcall;

import android.os.Bundle;

/**
 * Arguments of RandomAudioCallFragment, as RandomAudioCallSearch.openCall puts them: the uid of the
 * user who joined (incoming) and of the user who created the entry.
 */
public final class CallArgs {
    public final String incoming;
    public final String createdBy;

    private CallArgs(String incoming, String createdBy) {
        this.incoming = incoming;
        this.createdBy = createdBy;
    }

    public static CallArgs fromBundle(Bundle bundle) {
        return new CallArgs(bundle.getString("incoming"), bundle.getString("createdBy"));
    }
}
