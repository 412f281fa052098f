package com.cydaza.hermes.data.repository

import com.cydaza.hermes.domain.repository.EventRepository

internal class DefaultEventRepository(private val eventDataSource: EventDataSource) : EventRepository {

    /**
     * Records the id on its first check, so the event of a message is triggered once.
     */
    override fun isSentMessageEventTriggered(messageId: String?): Boolean {
        if (messageId == null) return false
        if (eventDataSource.isMessageTracked(messageId)) return true
        eventDataSource.trackMessage(messageId)
        return false
    }
}
