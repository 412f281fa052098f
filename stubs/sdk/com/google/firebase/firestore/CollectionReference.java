// Stand-in for com.google.firebase.firestore.CollectionReference (firebase-firestore, not served):
// a collection of the in-memory store, by its path.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(MemoryStore store, String path) {
        super(store, path, null);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(store, path, documentPath);
    }
}
