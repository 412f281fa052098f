// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served): the
// entry point, one per FirebaseApp; apps of the same project share one in-memory store.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    private final MemoryStore store;
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore(MemoryStore store) {
        this.store = store;
    }

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        FirebaseFirestore instance = INSTANCES.get(app.getName());
        if (instance == null) {
            instance = new FirebaseFirestore(MemoryStore.forProject(app.getOptions().getProjectId()));
            INSTANCES.put(app.getName(), instance);
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(store, collectionPath);
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    /**
     * The stub accepts new settings at any time, while the Firebase SDK throws
     * IllegalStateException once the instance has already been used.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }
}
