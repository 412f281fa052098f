/*
 * Fetches push messages from the data source and writes each successfully fetched list to the
 * cache as a side effect; nothing here reads the cache back.
 */
package br.com.mitario.data.repository

import br.com.mitario.domain.PushMessage
import br.com.mitario.domain.repository.PushMessageRepository
import br.com.mitario.domain.repository.cache.PushMessageCache
import br.com.mitario.domain.repository.datasource.PushMessageDataSource
import io.reactivex.Single
import javax.inject.Inject

class DefaultPushMessageRepository @Inject constructor(
        private val pushMessageCache: PushMessageCache,
        private val pushMessageDataSource: PushMessageDataSource) : PushMessageRepository {


    override fun getPushMessages(): Single<List<PushMessage>> {
        // The save runs only after a successful fetch, so an error skips it and reaches the
        // subscriber unchanged.
        return pushMessageDataSource.getPushMessages()
                .doOnSuccess(pushMessageCache::save)
    }
}
