/*
 * Keeps a live subscription on one chat's messages, ordered by sent_date. Each document change is
 * converted to a Message and sent to the callback that matches its type. The returned
 * ListenerRegistration is the only handle for stopping updates, so callers need to call remove on
 * it when they are done.
 */
package com.cydaza.hermes.firebase.usecase

import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.firebase.converter.toMessageModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class ListenToFirebaseMessages(private val firebaseFirestore: FirebaseFirestore) {

    operator fun invoke(
        chatRoom: ChatRoom,
        chatCollection: String,
        onMessageAdded: (message: Message) -> Unit,
        onMessageUpdated: (message: Message) -> Unit,
        onMessageRemoved: (message: Message) -> Unit
    ): ListenerRegistration {
        return firebaseFirestore.collection(chatCollection)
            .document(chatRoom.id)
            .collection("messages")
            .orderBy("sent_date")
            .addSnapshotListener { querySnapshot, firebaseFirestoreException ->
                querySnapshot?.documentChanges?.forEach { change ->
                    val message = change.document.data.toMessageModel()
                    // The first snapshot reports every existing message as ADDED, so
                    // onMessageAdded also fills the initial list. Later snapshots carry only what
                    // changed since the previous one.
                    when(change.type) {
                        DocumentChange.Type.ADDED -> {
                            onMessageAdded(message)
                        }
                        DocumentChange.Type.REMOVED -> {
                            onMessageRemoved(message)
                        }
                        DocumentChange.Type.MODIFIED -> {
                            onMessageUpdated(message)
                        }
                    }
                }
            }
    }
}
