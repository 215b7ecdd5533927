// Stand-in for com.google.firebase.database.Query (firebase-database, not served): an ordered, filtered view of
// a location of the in-memory tree, with value listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private List<String> orderChild;
    private boolean hasEqual;
    private Object equal;
    private int limit;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = Collections.unmodifiableList(path);
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderChild = orderChild;
        q.hasEqual = hasEqual;
        q.equal = equal;
        q.limit = limit;
        return q;
    }

    public Query orderByChild(String childPath) {
        Query q = copy();
        // A second orderByChild call replaces the first here, unlike the real SDK, which throws
        // IllegalArgumentException.
        q.orderChild = Values.append(Collections.emptyList(), childPath);
        return q;
    }

    public Query equalTo(double value) {
        Query q = copy();
        q.hasEqual = true;
        q.equal = value;
        return q;
    }

    public Query limitToFirst(int limit) {
        // A limit of zero or below means no limit here, unlike the real SDK, which throws
        // IllegalArgumentException for it. The real SDK also rejects a second limit call, which
        // this code simply overwrites.
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(this, listener);
    }

    boolean isDefault() {
        return orderChild == null && !hasEqual && limit == 0;
    }

    boolean sameParams(Query q) {
        return Objects.equals(orderChild, q.orderChild) && hasEqual == q.hasEqual && Objects.equals(equal, q.equal)
                && limit == q.limit;
    }

    private Object orderValue(Map.Entry<String, Object> e) {
        return Values.get(e.getValue(), orderChild);
    }

    /** The data this query shows now: the node, or its children in the query's order after the filters. */
    Object view() {
        Object node = db.read(path);
        if (isDefault()) return node;
        if (!(node instanceof Map)) return null;
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Comparator<Map.Entry<String, Object>> byKey = (a, b) -> Values.KEY_ORDER.compare(a.getKey(), b.getKey());
        if (orderChild != null)
            children.sort(((Comparator<Map.Entry<String, Object>>) (a, b) -> Values.compareValues(orderValue(a), orderValue(b))).thenComparing(byKey));
        if (hasEqual) children.removeIf(e -> Values.compareValues(orderValue(e), equal) != 0);
        if (limit > 0 && children.size() > limit)
            children = children.subList(0, limit);
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }
}
