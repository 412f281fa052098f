/*
 * Performs an update check that only completes or errors, with no value.
 */
package br.com.mitario.domain.repository.datasource

import io.reactivex.Completable

interface CheckUpdateDataSource {

    fun checkUpdate(): Completable
}
