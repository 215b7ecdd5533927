// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served): one in-memory tree
// for the whole process. Writes are applied at once; value listeners are called on the main looper, like the real SDK.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** The data; a node is never changed once stored: a write copies the maps along its path. */
    private Object root;
    private final Map<String, Object> info = new TreeMap<>(Values.KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;
        boolean active = true;

        Registration(Query query, ValueEventListener listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }

    private FirebaseDatabase() {
        // The connected flag stays true and the clock offset stays zero here, unlike the real SDK,
        // which updates both from its server connection.
        info.put("connected", true);
        info.put("serverTimeOffset", 0L);
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Values.append(Collections.emptyList(), path));
    }

    synchronized Object read(List<String> path) {
        if (!path.isEmpty() && path.get(0).equals(".info")) return Values.get(info, path.subList(1, path.size()));
        return Values.get(root, path);
    }

    /** Applies each (path, stored value) in order, then tells the listeners whose data changed. */
    synchronized void write(Map<List<String>, Object> writes) {
        for (Map.Entry<List<String>, Object> w : writes.entrySet()) {
            List<String> path = w.getKey();
            // A write under .info is silently skipped here, unlike the real SDK, which throws
            // DatabaseException for that location.
            if (!path.isEmpty() && path.get(0).equals(".info")) continue;
            root = put(root, path, 0, resolve(w.getValue(), Values.get(root, path)));
        }
        for (Registration r : registrations) {
            for (List<String> path : writes.keySet()) {
                int n = Math.min(path.size(), r.query.path.size());
                if (!path.subList(0, n).equals(r.query.path.subList(0, n))) continue;
                Object now = r.query.view();
                if (!Objects.equals(now, r.last)) {
                    r.last = now;
                    post(r, now);
                }
                break;
            }
        }
    }

    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> m = new TreeMap<>(Values.KEY_ORDER);
        if (node instanceof Map) m.putAll((Map<String, Object>) node);
        Object child = put(m.get(path.get(i)), path, i + 1, value);
        if (child == null) m.remove(path.get(i));
        else m.put(path.get(i), child);
        return m.isEmpty() ? null : m;
    }

    /** Replaces ServerValue placeholders: increment by old value + delta. */
    private static Object resolve(Object value, Object old) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> m = (Map<String, Object>) value;
        Object sv = m.get(".sv");
        if (sv == null) {
            TreeMap<String, Object> out = new TreeMap<>(Values.KEY_ORDER);
            for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), resolve(e.getValue(), Values.get(old, Collections.singletonList(e.getKey()))));
            return out;
        }
        Number delta = (Number) ((Map<?, ?>) sv).get("increment");
        if (!(old instanceof Number)) return Values.number(delta);
        if (old instanceof Long && delta instanceof Long) return (Long) old + (Long) delta;
        return Values.number(((Number) old).doubleValue() + delta.doubleValue());
    }

    synchronized void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration(query, listener, query.view());
        if (!once) registrations.add(r);
        post(r, r.last);
    }

    /** Removes the listener from the query; from a plain reference it goes from every query at that location. */
    synchronized void removeListener(Query query, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.query.path.equals(query.path) && (query.isDefault() || r.query.sameParams(query))) {
                r.active = false;
                it.remove();
            }
        }
    }

    private void post(Registration r, Object value) {
        DataSnapshot snapshot = new DataSnapshot(r.query.getRef(), value);
        main.post(() -> {
            if (r.active) r.listener.onDataChange(snapshot);
        });
    }
}
