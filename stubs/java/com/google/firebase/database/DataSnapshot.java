// Stand-in for Firebase Realtime Database (not served here): a copy of one node of the tree as it was when read.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String childKey = key;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            childKey = part;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(childKey, node);
    }

    /** The child nodes in key order. */
    public Iterable<DataSnapshot> getChildren() {
        // Keys sort as strings through the TreeMap that FirebaseDatabase.copy builds, so "10"
        // comes before "2". Firebase puts integer keys first, in numeric order.
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) children.add(new DataSnapshot(String.valueOf(e.getKey()), e.getValue()));
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** The value as the given type: numbers are converted, a node is mapped onto a class's fields. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        Class<?> type = boxed(valueType);
        if (type.isInstance(value)) return (T) value;
        if (value instanceof Number) {
            Number number = (Number) value;
            // A value outside int range throws ArithmeticException here, where Firebase throws
            // DatabaseException.
            if (type == Integer.class) return (T) Integer.valueOf(Math.toIntExact(number.longValue()));
            if (type == Long.class) return (T) Long.valueOf(number.longValue());
            if (type == Double.class) return (T) Double.valueOf(number.doubleValue());
        }
        if (value instanceof Map && !type.isPrimitive() && type != String.class && !Number.class.isAssignableFrom(type)) {
            return (T) GSON.fromJson(GSON.toJsonTree(value), type);
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }
}
