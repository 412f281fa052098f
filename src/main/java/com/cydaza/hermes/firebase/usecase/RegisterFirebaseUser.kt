/*
 * Writes the chat's own user into the users subcollection of the same room under two collections.
 * Each write uses the user id as document id, so calling this again overwrites the entry instead
 * of adding one. Both writes are fired without waiting or handling failure, so one can land while
 * the other fails.
 */
package com.cydaza.hermes.firebase.usecase

import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.firebase.converter.toUserMap
import com.google.firebase.firestore.FirebaseFirestore

class RegisterFirebaseUser(private val firebaseFirestore: FirebaseFirestore) {

    operator fun invoke(
        chatRoom: ChatRoom,
        unsafeChatCollection: String,
        safeChatCollection: String
    ) {
        // Register in unsafe chat collection
        val user = chatRoom.chatConfig.user
        firebaseFirestore.collection(unsafeChatCollection)
            .document(chatRoom.id)
            .collection("users")
            .document(user.id)
            .set(user.toUserMap())

        // Register in safe chat collection
        firebaseFirestore.collection(safeChatCollection)
            .document(chatRoom.id)
            .collection("users")
            .document(user.id)
            .set(user.toUserMap())
    }

}
