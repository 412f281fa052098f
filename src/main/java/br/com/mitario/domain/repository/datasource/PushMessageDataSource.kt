/*
 * Source from which push messages are fetched as a single list emission.
 */
package br.com.mitario.domain.repository.datasource

import br.com.mitario.domain.PushMessage
import io.reactivex.Single

interface PushMessageDataSource {

    fun getPushMessages(): Single<List<PushMessage>>
}
