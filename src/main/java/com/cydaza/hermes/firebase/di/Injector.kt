/*
 * Declares the factory contract that hands out the Firebase use cases: one for sign-in and five
 * for reading, listening to and writing messages and users. DefaultInjector is the shown
 * implementation, and it wires all of them to one Firebase app.
 */
package com.cydaza.hermes.firebase.di

import com.cydaza.hermes.firebase.usecase.GetFirebaseMessages
import com.cydaza.hermes.firebase.usecase.ListenToFirebaseMessages
import com.cydaza.hermes.firebase.usecase.ListenToFirebaseUsers
import com.cydaza.hermes.firebase.usecase.RegisterFirebaseUser
import com.cydaza.hermes.firebase.usecase.SendFirebaseMessage
import com.cydaza.hermes.firebase.usecase.SignInOnFirebase

interface Injector {
    fun provideSignInOnFirebase(): SignInOnFirebase
    fun provideSendFirebaseMessage(): SendFirebaseMessage
    fun provideListenToFirebaseMessages(): ListenToFirebaseMessages
    fun provideListenToFirebaseUsers(): ListenToFirebaseUsers
    fun provideRegisterFirebaseUser(): RegisterFirebaseUser
    fun provideGetFirebaseMessages(): GetFirebaseMessages
}
