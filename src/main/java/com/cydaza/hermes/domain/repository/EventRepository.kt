/*
 * Reports whether the event for a message id, which may be null, has already fired.
 */
package com.cydaza.hermes.domain.repository

internal interface EventRepository {
    fun isSentMessageEventTriggered(messageId: String?): Boolean
}
