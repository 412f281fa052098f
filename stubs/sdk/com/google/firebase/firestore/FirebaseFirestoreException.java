// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (firebase-firestore, not
// served): the error type of EventListener; the in-memory stand-in never fails.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
