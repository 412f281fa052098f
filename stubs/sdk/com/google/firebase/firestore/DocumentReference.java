// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore, not served):
// one document of the in-memory store and its sub-collections.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class DocumentReference {

    private final MemoryStore store;
    private final String collectionPath;
    private final String id;

    DocumentReference(MemoryStore store, String collectionPath, String id) {
        this.store = store;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(store, this.collectionPath + "/" + id + "/" + collectionPath);
    }

    /** Replaces the whole document; FieldValue.serverTimestamp() becomes the write time. */
    public Task<Void> set(Map<String, Object> data) {
        store.set(collectionPath, id, data);
        return Tasks.forResult(null);
    }
}
