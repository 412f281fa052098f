package com.cydaza.hermes.firebase.usecase

import com.google.firebase.auth.FirebaseAuth

class SignInOnFirebase(private val firebaseAuth: FirebaseAuth) {

    /**
     * Signs in anonymously unless a user is already signed in. onSignedIn is not called if the
     * sign-in fails.
     */
    operator fun invoke(onSignedIn: () -> Unit) {
        if (firebaseAuth.currentUser != null) {
            onSignedIn()
        } else {
            firebaseAuth.signInAnonymously().addOnSuccessListener { onSignedIn() }
        }
    }
}
