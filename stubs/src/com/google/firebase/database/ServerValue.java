// Stand-in for com.google.firebase.database.ServerValue (firebase-database, not served): placeholders that the
// in-memory tree resolves when the write is applied.
package com.google.firebase.database;

import java.util.Collections;

public class ServerValue {
    public static final Object increment(long delta) {
        return Collections.singletonMap(".sv", Collections.singletonMap("increment", delta));
    }
}
