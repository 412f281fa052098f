/*
 * Builds the Firebase use cases promised by Injector on top of a separate, named FirebaseApp that
 * is configured from the constructor arguments. The app, FirebaseAuth and Firestore are lazy, so
 * nothing touches Firebase until a use case first needs them. The app is resolved first, then auth
 * or Firestore is created on top of it. Each provide call returns a new use case object, but all
 * of them share this injector's single auth or Firestore instance.
 */
package com.cydaza.hermes.firebase.di

import android.content.Context
import com.cydaza.hermes.firebase.usecase.GetFirebaseMessages
import com.cydaza.hermes.firebase.usecase.ListenToFirebaseMessages
import com.cydaza.hermes.firebase.usecase.ListenToFirebaseUsers
import com.cydaza.hermes.firebase.usecase.RegisterFirebaseUser
import com.cydaza.hermes.firebase.usecase.SendFirebaseMessage
import com.cydaza.hermes.firebase.usecase.SignInOnFirebase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings

class DefaultInjector(
    context: Context,
    private val firebaseApiKey: String,
    private val firebaseAppName: String,
    private val firebaseApplicationId: String,
    private val firebaseProjectId: String,
    private val firebaseStorageBucket: String
): Injector {

    // Reuses an already initialized app with the same name, otherwise creates it
    private val hermesFirebaseApp by lazy {
        // Matching by name lets injectors built with the same firebaseAppName reuse one app,
        // because Firebase rejects a second initializeApp call for a name that already exists.
        FirebaseApp.getApps(context)?.firstOrNull { it.name == firebaseAppName }
            ?: FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder()
                    .setProjectId(firebaseProjectId)
                    .setApiKey(firebaseApiKey)
                    .setApplicationId(firebaseApplicationId)
                    .setStorageBucket(firebaseStorageBucket)
                    .build(),
                firebaseAppName
            )
    }

    private val firebaseAuth: FirebaseAuth by lazy {
        FirebaseAuth.getInstance(hermesFirebaseApp)
    }

    private val firebaseFirestore: FirebaseFirestore by lazy {
        FirebaseFirestore.getInstance(hermesFirebaseApp).apply {
            // Firestore settings have to be applied before the instance is used for anything else.
            // Doing it inside the lazy block runs it once, right after getInstance. Persistence
            // keeps a local cache, so reads and listeners can serve cached documents while
            // offline.
            firestoreSettings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build()
        }
    }

    override fun provideSignInOnFirebase(): SignInOnFirebase {
        return SignInOnFirebase(firebaseAuth)
    }

    override fun provideSendFirebaseMessage(): SendFirebaseMessage {
        return SendFirebaseMessage(firebaseFirestore)
    }

    override fun provideListenToFirebaseMessages(): ListenToFirebaseMessages {
        return ListenToFirebaseMessages(firebaseFirestore)
    }

    override fun provideListenToFirebaseUsers(): ListenToFirebaseUsers {
        return ListenToFirebaseUsers(firebaseFirestore)
    }

    override fun provideRegisterFirebaseUser(): RegisterFirebaseUser {
        return RegisterFirebaseUser(firebaseFirestore)
    }

    override fun provideGetFirebaseMessages(): GetFirebaseMessages {
        return GetFirebaseMessages(firebaseFirestore)
    }
}
