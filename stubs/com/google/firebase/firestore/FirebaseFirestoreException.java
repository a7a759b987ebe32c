// Part of the in-memory Firestore replacement (see FirebaseFirestore): a failed read, write or transaction.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    /**
     * Only two of the real client's status codes exist here.
     */
    public enum Code {
        ABORTED, NOT_FOUND
    }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
