// Stand-in for Firebase Firestore (not served here): keeps documents in memory, by path.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseFirestore {
    static final Object LOCK = new Object();
    /** Documents by full path ("accounts/a1/profiles/p1"); sorted, so a collection lists in id order. */
    static final TreeMap<String, Map<String, Object>> DOCUMENTS = new TreeMap<>();
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** Drops every stored document (for tests). */
    public static void reset() {
        synchronized (LOCK) {
            DOCUMENTS.clear();
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Copies a value for storing: ints become longs and floats doubles as in Firestore, maps and
     * lists are copied, and FieldValue.serverTimestamp() becomes the write's time.
     */
    static Object prepare(Object value, Timestamp now) {
        if (value == FieldValue.SERVER_TIMESTAMP) return now;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put(String.valueOf(e.getKey()), prepare(e.getValue(), now));
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) copy.add(prepare(item, now));
            return copy;
        }
        return value;
    }

    /** A field of data by dotted path ("routing.domains"), or null. */
    static Object valueAt(Map<String, Object> data, String fieldPath) {
        Object current = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(current instanceof Map)) return null;
            current = ((Map<?, ?>) current).get(part);
        }
        return current;
    }

    /** Equality as queries see it: 1 and 1.0 are equal. */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return compareValues(a, b) == 0;
        return Objects.equals(a, b);
    }

    /** Order across types as Firestore sorts them: null, booleans, numbers, timestamps, strings. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) return rank;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable) return ((Comparable) a).compareTo(b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        return 5;
    }
}
