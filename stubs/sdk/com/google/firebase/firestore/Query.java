// Stand-in for com.google.firebase.firestore.Query (firebase-firestore, not served): the documents
// of one collection of the in-memory store, optionally ordered by a field.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Query {

    final MemoryStore store;
    final String path;
    final String orderField;

    Query(MemoryStore store, String path, String orderField) {
        this.store = store;
        this.path = path;
        this.orderField = orderField;
    }

    public Query orderBy(String field) {
        return new Query(store, path, field);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(store.get(this));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return store.listen(this, listener);
    }
}
