// Stand-in for com.google.firebase.firestore.FirebaseFirestoreSettings (firebase-firestore, not
// served): the in-memory store keeps its data for the life of the process whatever is set here.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {

    private final boolean persistenceEnabled;

    private FirebaseFirestoreSettings(Builder builder) {
        persistenceEnabled = builder.persistenceEnabled;
    }

    public static final class Builder {

        private boolean persistenceEnabled = true;

        public Builder setPersistenceEnabled(boolean value) {
            persistenceEnabled = value;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
