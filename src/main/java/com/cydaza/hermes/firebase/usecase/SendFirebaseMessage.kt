/*
 * Stores one message in the room's messages subcollection, using the message id as document id so
 * a resend replaces it.
 */
package com.cydaza.hermes.firebase.usecase

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.firebase.converter.toMessageMap
import com.google.firebase.firestore.FirebaseFirestore

class SendFirebaseMessage(private val firebaseFirestore: FirebaseFirestore) {

    operator fun invoke(
        chatId: String,
        chatCollection: String,
        message: Message
    ) {
        firebaseFirestore.collection(chatCollection)
            .document(chatId)
            .collection("messages")
            .document(message.id!!)
            .set(message.toMessageMap(chatId))
    }
}
