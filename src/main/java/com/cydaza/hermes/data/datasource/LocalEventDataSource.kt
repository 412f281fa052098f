package com.cydaza.hermes.data.datasource

import android.content.SharedPreferences
import com.cydaza.hermes.data.repository.EventDataSource

/**
 * One preferences key per tracked message id, so the record outlives the process.
 */
internal class LocalEventDataSource(private val sharedPreferences: SharedPreferences) : EventDataSource {

    override fun isMessageTracked(messageId: String): Boolean = sharedPreferences.contains(messageId)

    override fun trackMessage(messageId: String) {
        sharedPreferences.edit().putBoolean(messageId, true).apply()
    }
}
