/*
 * Implements MigrationRepository with constant results: each getter returns the same literal on
 * every call, isMigrationUser is always false, and setYaxiPinVisibility ignores its argument.
 */
package br.com.mitario.migration

import android.content.Context
import br.com.mitario.domain.repository.MigrationRepository
import io.reactivex.Single

class MigrationRepositoryImp (private val context: Context) : MigrationRepository {
    /**
     * Single.just emits its value at once on each subscription, with no deferred work.
     */
    override val migrationData: Single<String>
        get() = Single.just("")

    override val migrationParam: String
        get() = ""

    override val migrationValue: String
        get() = ""
    override val yaxiPin: String
        get() = ""

    /**
     * Because this is always false, callers see every user as not migrating.
     */
    override val isMigrationUser: Boolean
        get() = false

    override fun setYaxiPinVisibility(visibility: Boolean) {

    }

}
