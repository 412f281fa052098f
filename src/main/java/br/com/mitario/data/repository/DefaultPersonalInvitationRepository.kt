/*
 * Keeps a locally stored personal invitation in step with the remote one. Only the remote copy is
 * ever emitted, and the local copy is removed when its id differs from the remote one or when the
 * remote source has none.
 */
package br.com.mitario.data.repository

import br.com.mitario.data.entity.PersonalInvitation
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject

class DefaultPersonalInvitationRepository @Inject constructor(
        private val personalInvitationLocalDataSource: PersonalInvitationLocalDataSource,
        private val personalInvitationRemoteDataSource: PersonalInvitationRemoteDataSource) : PersonalInvitationRepository {

    /**
     * Example: remote id 7 with local id 7 emits the remote invitation untouched, while local id 5
     * first removes the local entity. If either side is empty the zip is empty, so the remote
     * source is subscribed again. If that is also empty, the local entity is removed and nothing
     * is emitted.
     */
    override fun getPersonalInvitation(): Maybe<PersonalInvitation> = personalInvitationRemoteDataSource.getPersonalInvitation()
            .zipWith(personalInvitationLocalDataSource.getPersonalInvitationEntity())
            .flatMap {
                when (it.first.id) {
                    it.second.id -> Maybe.just(it.first)
                    else -> personalInvitationLocalDataSource.removePersonalInvitationEntity().andThen(Maybe.just(it.first))
                }
            }.switchIfEmpty(personalInvitationRemoteDataSource.getPersonalInvitation())
            .switchIfEmpty(personalInvitationLocalDataSource.removePersonalInvitationEntity().andThen(Maybe.empty()))

    override fun savePersonalInvitation(personalInvitationEntity: PersonalInvitation): Completable = personalInvitationLocalDataSource.savePersonalInvitationEntity(
            personalInvitationEntity)
}
