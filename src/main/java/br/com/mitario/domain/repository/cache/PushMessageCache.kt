/*
 * Stores a list of push messages and signals completion once saving ends.
 */
package br.com.mitario.domain.repository.cache

import br.com.mitario.domain.PushMessage
import io.reactivex.Completable

interface PushMessageCache {

    fun save(messages: List<PushMessage>): Completable
}
