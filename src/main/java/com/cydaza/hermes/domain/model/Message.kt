/*
 * One chat message from a user with free text or a chosen suggestion; the id defaults to a random
 * UUID.
 */
package com.cydaza.hermes.domain.model

import java.util.Date
import java.util.UUID

data class Message(
    val id: String? = UUID.randomUUID().toString(),
    val text: String? = null,
    val suggestedMessage: MessageSuggestion? = null,
    val user: User,
    val sentDate: Date? = null,
)
