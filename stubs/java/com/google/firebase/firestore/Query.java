// Stand-in for Firebase Firestore (not served here): equality filters, ordering and limit over the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Each get() scans the shared in-memory map without indexes, so an equality filter combined with
 * an order on another field runs here, where Firestore first needs a composite index.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;
    private final List<Object[]> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, FirebaseFirestore.prepare(value, null)});
        return new Query(firestore, collectionPath, more, orders, limit);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[] {field, direction});
        return new Query(firestore, collectionPath, filters, more, limit);
    }

    /**
     * Any limit is taken: a negative one keeps all documents and zero keeps none, whereas
     * Firestore rejects a limit below one.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        synchronized (FirebaseFirestore.LOCK) {
            String prefix = collectionPath + "/";
            for (String path : FirebaseFirestore.DOCUMENTS.subMap(prefix, prefix + Character.MAX_VALUE).keySet()) {
                if (path.indexOf('/', prefix.length()) >= 0) continue; // a subcollection's document
                DocumentSnapshot doc = new DocumentReference(firestore, path).snapshot();
                if (matches(doc.getData())) found.add(doc);
            }
        }
        Comparator<DocumentSnapshot> order = (a, b) -> 0;
        for (Object[] o : orders) {
            String field = (String) o[0];
            Comparator<DocumentSnapshot> byField = (a, b) -> FirebaseFirestore.compareValues(a.get(field), b.get(field));
            order = order.thenComparing(o[1] == Direction.DESCENDING ? byField.reversed() : byField);
        }
        found.sort(order);
        if (limit >= 0 && found.size() > limit) found = new ArrayList<>(found.subList(0, (int) limit));
        return Tasks.forResult(new QuerySnapshot(found));
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] f : filters) {
            String field = (String) f[0];
            if (!hasField(data, field) || !FirebaseFirestore.sameValue(FirebaseFirestore.valueAt(data, field), f[1])) return false;
        }
        for (Object[] o : orders) {
            if (!hasField(data, (String) o[0])) return false; // ordering leaves out documents without the field
        }
        return true;
    }

    private static boolean hasField(Map<String, Object> data, String fieldPath) {
        int dot = fieldPath.lastIndexOf('.');
        Object parent = dot < 0 ? data : FirebaseFirestore.valueAt(data, fieldPath.substring(0, dot));
        return parent instanceof Map && ((Map<?, ?>) parent).containsKey(fieldPath.substring(dot + 1));
    }
}
