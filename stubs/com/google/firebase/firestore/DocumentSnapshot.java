// Part of the in-memory Firestore replacement (see FirebaseFirestore): a copy of one document as it was read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    /** The document's fields, or null when it does not exist. */
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public boolean contains(String field) {
        return data != null && data.containsKey(field);
    }

    public String getString(String field) {
        // Reads the name as one literal key, whereas a real snapshot treats dotted names as nested
        // field paths.
        return data == null ? null : (String) data.get(field);
    }

    /** Any stored whole number, an int too, reads back as a Long. */
    public Long getLong(String field) {
        Number value = data == null ? null : (Number) data.get(field);
        return value == null ? null : value.longValue();
    }
}
