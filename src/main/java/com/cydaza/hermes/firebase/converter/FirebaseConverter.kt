/*
 * Converts messages and users between domain models and Firestore maps keyed by snake_case fields.
 * The to-map functions build documents for writing, and the to-model functions read them back,
 * with missing optional strings becoming empty.
 */
package com.cydaza.hermes.firebase.converter

import com.cydaza.hermes.domain.extension.getMessageText
import com.cydaza.hermes.domain.extension.type
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.User
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue

/**
 * sent_date defaults to FieldValue.serverTimestamp(), so Firestore sets the time on write. A null
 * id makes !! throw, and a null text is stored as an empty string.
 */
fun Message.toMessageMap(chatId: String, sentDate: Any = FieldValue.serverTimestamp()): HashMap<String, Any> =
    HashMap<String, Any>().also {
        it["id"] = id!!
        it["text"] = getMessageText() ?: ""
        it["sender_user_id"] = user.id
        it["type"] = type.name
        it["chat_id"] = chatId
        it["sent_date"] = sentDate
    }

fun User.toUserMap(): HashMap<String, Any?> =
    hashMapOf(
        "id" to id,
        "name" to name,
        "image_url" to image,
        "push_token" to pushToken,
        "source_app" to sourceApp,
        "hermes_version" to hermesVersion
    )

fun Map<String, Any?>.toUserModel(): User =
    User(
        id = this["id"] as String,
        name = (this["name"] as String?).orEmpty(),
        image = (this["image_url"] as String?).orEmpty(),
        pushToken = (this["push_token"] as String?).orEmpty(),
        sourceApp = (this["source_app"] as String?).orEmpty(),
        hermesVersion = (this["hermes_version"] as String?).orEmpty()
    )

/**
 * Reads only id, text, sender_user_id, source_app and sent_date; the other user fields are left
 * blank. A missing sent_date gives a null date, while the String casts throw if id, text or
 * sender_user_id is absent.
 */
fun Map<String, Any?>.toMessageModel(): Message =
    Message(
        id = this["id"] as String,
        text = this["text"] as String,
        user = User(
            id = this["sender_user_id"] as String,
            name = "",
            sourceApp = (this["source_app"] as String?).orEmpty(),
            hermesVersion = ""
        ),
        sentDate = (this["sent_date"] as Timestamp?)?.toDate()
    )
