/*
 * Storage of message ids already seen, read and written by DefaultEventRepository.
 */
package com.cydaza.hermes.data.repository

internal interface EventDataSource {
    fun isMessageTracked(messageId: String): Boolean
    fun trackMessage(messageId: String)
}
