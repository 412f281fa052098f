/*
 * Reads all messages of one chat once from the messages subcollection at chatCollection/chatId,
 * ordered by sent_date, and passes the converted list to onSuccess. Only the success path is
 * handled, and onSuccess defaults to doing nothing.
 */
package com.cydaza.hermes.firebase.usecase

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.firebase.converter.toMessageModel
import com.google.firebase.firestore.FirebaseFirestore

class GetFirebaseMessages(private val firebaseFirestore: FirebaseFirestore) {

    operator fun invoke(
        chatId: String,
        chatCollection: String,
        onSuccess: (List<Message>) -> Unit = {}
    ) {
        firebaseFirestore.collection(chatCollection)
            .document(chatId)
            .collection("messages")
            .orderBy("sent_date")
            .get()
            .addOnSuccessListener {
                // Documents without data are skipped
                val messages = it.documents.filter { it.data != null }.map {
                    // The filter above leaves only documents with data, so this !! cannot throw.
                    it.data!!.toMessageModel()
                }
                onSuccess(messages)
            }
    }
}
