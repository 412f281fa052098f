/*
 * Saves a personal invitation by handing the entity unchanged to PersonalInvitationRepository, so
 * completion and any error come from the repository's own Completable.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.data.entity.PersonalInvitation
import br.com.mitario.data.repository.PersonalInvitationRepository

import io.reactivex.Completable

import javax.inject.Inject

open class SavePersonalInvitation @Inject constructor(
        private val personalInvitationRepository: PersonalInvitationRepository
) {
    open operator fun invoke(personalInvitationEntity: PersonalInvitation): Completable {
        return personalInvitationRepository.savePersonalInvitation(personalInvitationEntity)
    }
}
