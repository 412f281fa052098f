/*
 * Serves the SafetyNet result from the cache when one is present, and otherwise fetches it from
 * the data source and caches it.
 */
package br.com.mitario.data.repository

import br.com.mitario.data.repository.cache.SafetyNetCache
import br.com.mitario.domain.SafetyNetResult
import br.com.mitario.domain.repository.SafetyNetRepository
import br.com.mitario.domain.repository.datasource.SafetyNetDataSource
import io.reactivex.Single
import javax.inject.Inject

class DefaultSafetyNetRepository @Inject constructor(
        private val safetyNetDataSource: SafetyNetDataSource,
        private val safetyNetCache: SafetyNetCache) : SafetyNetRepository {


    /**
     * The cache is read when getSafetyNet is called, not at subscription. A null cache yields a
     * fetch whose success fills the cache for later calls, and a failure leaves the cache empty.
     */
    override fun getSafetyNet(): Single<SafetyNetResult> = safetyNetCache.safetyNet
            ?.run { Single.just(this) }
            ?: safetyNetDataSource.getSafetyNet().doOnSuccess { safetyNetCache.safetyNet = it }

}
