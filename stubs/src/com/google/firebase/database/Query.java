// Stand-in for com.google.firebase.database.Query (firebase-database, not served): an ordered, filtered view of
// a location of the in-memory tree, with value listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    private static final int BY_KEY = 1, BY_VALUE = 2, BY_CHILD = 3;

    final FirebaseDatabase db;
    final List<String> path;
    private int orderBy;
    private List<String> orderChild = Collections.emptyList();
    private boolean hasEqual;
    private Object equal;
    private int limit;
    private boolean limitLast;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = Collections.unmodifiableList(path);
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderBy = orderBy;
        q.orderChild = orderChild;
        q.hasEqual = hasEqual;
        q.equal = equal;
        q.limit = limit;
        q.limitLast = limitLast;
        return q;
    }

    public Query orderByChild(String childPath) {
        Query q = copy();
        q.orderBy = BY_CHILD;
        q.orderChild = Values.append(Collections.emptyList(), childPath);
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderBy = BY_KEY;
        return q;
    }

    public Query orderByValue() {
        Query q = copy();
        q.orderBy = BY_VALUE;
        return q;
    }

    public Query equalTo(String value) {
        return equalToValue(value);
    }

    public Query equalTo(double value) {
        return equalToValue(value);
    }

    public Query equalTo(boolean value) {
        return equalToValue(value);
    }

    private Query equalToValue(Object value) {
        Query q = copy();
        q.hasEqual = true;
        q.equal = value;
        return q;
    }

    public Query limitToFirst(int limit) {
        Query q = copy();
        q.limit = limit;
        q.limitLast = false;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.limit = limit;
        q.limitLast = true;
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

    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(getRef(), view()));
    }

    boolean isDefault() {
        return orderBy == 0 && !hasEqual && limit == 0;
    }

    boolean sameParams(Query q) {
        return orderBy == q.orderBy && orderChild.equals(q.orderChild) && hasEqual == q.hasEqual
                && Objects.equals(equal, q.equal) && limit == q.limit && limitLast == q.limitLast;
    }

    private Object orderValue(Map.Entry<String, Object> e) {
        return orderBy == BY_VALUE ? e.getValue() : orderBy == BY_CHILD ? Values.get(e.getValue(), orderChild) : e.getKey();
    }

    /** The data this query shows now: the node, or its children in the query's order after the filters. */
    Object view() {
        Object node = db.read(path);
        if (isDefault()) return node;
        if (!(node instanceof Map)) return null;
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Comparator<Map.Entry<String, Object>> byKey = (a, b) -> Values.KEY_ORDER.compare(a.getKey(), b.getKey());
        if (orderBy == BY_VALUE || orderBy == BY_CHILD)
            children.sort(((Comparator<Map.Entry<String, Object>>) (a, b) -> Values.compareValues(orderValue(a), orderValue(b))).thenComparing(byKey));
        if (hasEqual) children.removeIf(e -> orderBy == BY_VALUE || orderBy == BY_CHILD
                ? Values.compareValues(orderValue(e), equal) != 0 : !e.getKey().equals(equal));
        if (limit > 0 && children.size() > limit)
            children = limitLast ? children.subList(children.size() - limit, children.size()) : children.subList(0, limit);
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }
}
