package app.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Shortcuts to top-level Realtime Database nodes ("Users", "FRIENDS", ...) and the small string
 * helpers that the call and room code share.
 */
public final class FirebaseRefs {
    private FirebaseRefs() {
    }

    public static DatabaseReference getReference(String node) {
        return FirebaseDatabase.getInstance().getReference(node);
    }

    public static DatabaseReference ref(String node) {
        return getReference(node);
    }

    public static DatabaseReference getRef(String node) {
        return getReference(node);
    }

    public static DatabaseReference reference(String node) {
        return getReference(node);
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String concat(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTime(StringBuilder builder, long value, String suffix) {
        return concat(builder, value, suffix);
    }

    public static String formatDuration(StringBuilder builder, long value, String suffix) {
        return concat(builder, value, suffix);
    }

    /** A topic name: prefix followed by the room id, e.g. "room_updates" + roomId. */
    public static String buildTopic(String prefix, String id) {
        return prefix + id;
    }
}
