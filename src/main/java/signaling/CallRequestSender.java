package signaling;

import com.google.firebase.database.DatabaseReference;

/**
 * Removes a call entry: send(id) deletes the child id of the call node it was made with
 * ("Video Call Final", "Audio Call Final", "Friend Video"), which the other side's status listener
 * sees as the call ending.
 */
public final class CallRequestSender {
    public final DatabaseReference reference;

    public CallRequestSender(DatabaseReference reference) {
        this.reference = reference;
    }

    public void send(String id) {
        reference.child(id).removeValue();
    }
}
