// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served): a location in the
// in-memory tree; writes return Tasks completed once the write is applied.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, Values.append(path, pathString));
    }

    public Task<Void> setValue(Object value) {
        db.write(Collections.singletonMap(path, Values.toStore(value)));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
