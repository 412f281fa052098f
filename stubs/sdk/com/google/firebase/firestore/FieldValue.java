// Stand-in for com.google.firebase.firestore.FieldValue (firebase-firestore, not served): the
// sentinel that the in-memory store replaces with the write time.
package com.google.firebase.firestore;

public final class FieldValue {

    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
