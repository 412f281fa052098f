/*
 * Supplies the list of push messages as one asynchronous result.
 */
package br.com.mitario.domain.repository

import br.com.mitario.domain.PushMessage
import io.reactivex.Single

interface PushMessageRepository {
    fun getPushMessages(): Single<List<PushMessage>>
}
