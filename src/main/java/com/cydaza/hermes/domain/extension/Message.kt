/*
 * Classifies a message as sent or received relative to a user id, and picks its display text from
 * free text or a suggestion.
 */
@file:JvmName("MessageKt")

package com.cydaza.hermes.domain.extension

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.MessageType

/**
 * False when the message, its user or userId is null or userId is blank, so a null message counts
 * as received.
 */
fun Message?.isSentMessage(userId: String?): Boolean {
    return this?.user?.id?.let { id ->
        (!userId.isNullOrBlank()) && id == userId
    } ?: false
}

fun Message?.isReceivedMessage(userId: String?): Boolean {
    return !this.isSentMessage(userId)
}

fun Message?.getMessageText(): String? {
    return if (this?.isFreeTextMessage() == true) this.text else this?.suggestedMessage?.text
}

fun Message.isFreeTextMessage(): Boolean {
    return this.suggestedMessage?.text.isNullOrBlank() && !this.text.isNullOrBlank()
}

/**
 * Checks only text: a message with text and a suggestion is FREE_TEXT here, though
 * isFreeTextMessage returns false.
 */
val Message.type: MessageType
    get() = if (this.text.isNullOrBlank()) {
        MessageType.SUGGESTION
    } else {
        MessageType.FREE_TEXT
    }
