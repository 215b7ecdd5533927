// Stand-in for com.google.firebase.database.ServerValue (firebase-database, not served): placeholders that the
// in-memory tree resolves when the write is applied.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    public static final Object increment(long delta) {
        return Collections.singletonMap(".sv", Collections.singletonMap("increment", delta));
    }

    public static final Object increment(double delta) {
        return Collections.singletonMap(".sv", Collections.singletonMap("increment", delta));
    }
}
