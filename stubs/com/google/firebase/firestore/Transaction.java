// Part of the in-memory Firestore replacement (see FirebaseFirestore): reads now, holds writes until it commits.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final Map<DocumentReference, Map<String, Object>> updates = new LinkedHashMap<>();

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return documentRef.snapshot();
    }

    /**
     * Reads the document as it is now, unlike Firestore, which rejects a read that follows a write
     * in the same transaction.
     */
    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        updates.computeIfAbsent(documentRef, ref -> new LinkedHashMap<>())
                .putAll(DocumentReference.fields(field, value, moreFieldsAndValues));
        return this;
    }

    /** Writes all updates, or none when one of their documents is missing. */
    void commit() throws FirebaseFirestoreException {
        for (DocumentReference documentRef : updates.keySet())
            if (!documentRef.snapshot().exists())
                throw new FirebaseFirestoreException("No document to update", FirebaseFirestoreException.Code.NOT_FOUND);
        updates.forEach((documentRef, data) -> documentRef.write(data, true, true));
    }
}
