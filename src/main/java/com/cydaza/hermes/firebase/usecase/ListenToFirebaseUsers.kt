/*
 * Listens to the users subcollection of one chat room in Firestore and reports every other
 * participant to a callback. Each snapshot is turned into a full new list, so the callback always
 * gets the whole set rather than changes, and the caller must remove the returned registration to
 * stop listening.
 */
package com.cydaza.hermes.firebase.usecase

import com.cydaza.hermes.domain.configuration.ChatRoom
import com.cydaza.hermes.domain.model.User
import com.cydaza.hermes.firebase.converter.toUserModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class ListenToFirebaseUsers(private val firebaseFirestore: FirebaseFirestore) {

    operator fun invoke(
        chatRoom: ChatRoom,
        chatCollection: String,
        onUsersChanged: (List<User>) -> Unit
    ): ListenerRegistration {
        return firebaseFirestore.collection(chatCollection)
            .document(chatRoom.id)
            .collection("users")
            .addSnapshotListener { snapshot, _ ->
                val users = snapshot?.documents
                    ?.filter { it.data != null && it.data!!.isNotEmpty() && it.getString("id") != chatRoom.chatConfig.user.id }
                    ?.map { it.data!!.toUserModel() } ?: emptyList()
                onUsersChanged(users)
            }
    }
}
