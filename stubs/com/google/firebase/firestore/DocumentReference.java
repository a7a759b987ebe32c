// Part of the in-memory Firestore replacement (see FirebaseFirestore): reads and writes one document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** Replaces the document, creating it when missing. */
    public Task<Void> set(Map<String, ?> data) {
        return done(write(data, false, false));
    }

    /** Writes the given fields, creating the document when missing and keeping its other fields. */
    public Task<Void> set(Map<String, ?> data, SetOptions options) {
        // options is ignored, and every merge copies top-level fields only. The real client merges
        // nested maps field by field for merge() and writes only the named fields for mergeFields.
        return done(write(data, true, false));
    }

    /** Writes the given fields of an existing document; fails with NOT_FOUND when it is missing. */
    public Task<Void> update(Map<String, Object> data) {
        return done(write(data, true, true));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(fields(field, value, moreFieldsAndValues));
    }

    static Map<String, Object> fields(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        // An odd leftover argument is dropped, whereas the real update throws
        // IllegalArgumentException.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2)
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return data;
    }

    DocumentSnapshot snapshot() {
        synchronized (firestore.documents) {
            Map<String, Object> data = firestore.documents.get(path);
            return new DocumentSnapshot(data == null ? null : new HashMap<>(data));
        }
    }

    FirebaseFirestoreException write(Map<String, ?> data, boolean merge, boolean mustExist) {
        synchronized (firestore.documents) {
            Map<String, Object> document = firestore.documents.get(path);
            if (document == null && mustExist)
                return new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
            Map<String, Object> written = document != null && merge ? document : new HashMap<>();
            written.putAll(data);
            firestore.documents.put(path, written);
            return null;
        }
    }

    private static Task<Void> done(FirebaseFirestoreException failure) {
        return failure == null ? Tasks.forResult(null) : Tasks.forException(failure);
    }
}
