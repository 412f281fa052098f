/*
 * Exposes migration data, its parameter and value, yaxiPin and a migration-user flag, plus a
 * setter for yaxiPin visibility.
 */
package br.com.mitario.domain.repository

import io.reactivex.Single

interface MigrationRepository {
    val migrationData: Single<String>
    val migrationParam: String
    val migrationValue: String
    val yaxiPin: String
    val isMigrationUser: Boolean
    interface Executor {
        fun run()
    }

    fun setYaxiPinVisibility(visibility: Boolean)
}
