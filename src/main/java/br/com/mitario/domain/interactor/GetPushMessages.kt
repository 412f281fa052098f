/*
 * Returns the push message repository's Single list unchanged; the class and invoke are both open
 * so they can be overridden.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.domain.PushMessage
import br.com.mitario.domain.repository.PushMessageRepository

import io.reactivex.Single

import javax.inject.Inject

open class GetPushMessages @Inject constructor(
    private val pushMessageRepository: PushMessageRepository
) {
    open operator fun invoke(): Single<List<PushMessage>> = pushMessageRepository.getPushMessages()
}
