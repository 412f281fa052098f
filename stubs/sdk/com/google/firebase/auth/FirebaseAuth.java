// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served): one per
// FirebaseApp; anonymous sign-in gives the app a user with a fresh uid that stays signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth instance = INSTANCES.get(app.getName());
        if (instance == null) {
            instance = new FirebaseAuth();
            INSTANCES.put(app.getName(), instance);
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) currentUser = new FirebaseUser(UUID.randomUUID().toString());
        final FirebaseUser user = currentUser;
        return Tasks.forResult(() -> user);
    }
}
