// Stand-in for Firebase Firestore (not served here): a document path; writes apply to the in-memory store at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes change a shared in-memory map at once and return tasks that are already complete and
 * never fail for permissions, whereas Firestore's write tasks finish only after the backend
 * answers, and its security rules can refuse them.
 */
public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (FirebaseFirestore.LOCK) {
            return Tasks.forResult(snapshot());
        }
    }

    /** Replaces the whole document. */
    public Task<Void> set(Map<String, ?> data) {
        return set(data, null);
    }

    /** With SetOptions.merge() the given fields (and nested map fields) are merged into the document. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Map<String, ?> data, SetOptions options) {
        // A server timestamp becomes the device clock's Timestamp.now() here, not the backend's
        // commit time as in Firestore.
        Map<String, Object> fields = (Map<String, Object>) FirebaseFirestore.prepare(data, Timestamp.now());
        synchronized (FirebaseFirestore.LOCK) {
            Map<String, Object> existing = FirebaseFirestore.DOCUMENTS.get(path);
            if (options != null && existing != null) {
                merge(existing, fields);
            } else {
                FirebaseFirestore.DOCUMENTS.put(path, fields);
            }
        }
        return Tasks.forResult(null);
    }

    /** Sets the given fields (keys may be dotted paths); fails with NOT_FOUND when the document is missing. */
    @SuppressWarnings("unchecked")
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = (Map<String, Object>) FirebaseFirestore.prepare(data, Timestamp.now());
        synchronized (FirebaseFirestore.LOCK) {
            Map<String, Object> existing = FirebaseFirestore.DOCUMENTS.get(path);
            if (existing == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "NOT_FOUND: No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                String[] parts = e.getKey().split("\\.");
                Map<String, Object> target = existing;
                for (int i = 0; i < parts.length - 1; i++) {
                    Object child = target.get(parts[i]);
                    if (!(child instanceof Map)) {
                        child = new LinkedHashMap<String, Object>();
                        target.put(parts[i], child);
                    }
                    target = (Map<String, Object>) child;
                }
                target.put(parts[parts.length - 1], e.getValue());
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        synchronized (FirebaseFirestore.LOCK) {
            FirebaseFirestore.DOCUMENTS.remove(path);
        }
        return Tasks.forResult(null);
    }

    /** Reads the document now; the caller holds the lock. */
    @SuppressWarnings("unchecked")
    DocumentSnapshot snapshot() {
        Map<String, Object> data = FirebaseFirestore.DOCUMENTS.get(path);
        return new DocumentSnapshot(getId(), data == null ? null : (Map<String, Object>) FirebaseFirestore.prepare(data, null));
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object old = target.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else {
                target.put(e.getKey(), e.getValue());
            }
        }
    }
}
