/*
 * Exposes the personal invitation repository's Maybe unchanged, so callers must handle a success,
 * an empty completion and an error; the class and invoke are open for overriding.
 */
package br.com.mitario.domain.interactor

import br.com.mitario.data.entity.PersonalInvitation
import br.com.mitario.data.repository.PersonalInvitationRepository

import io.reactivex.Maybe

import javax.inject.Inject

open class GetPersonalInvitation @Inject constructor(
    private val personalInvitationRepository: PersonalInvitationRepository
) {
    open operator fun invoke(): Maybe<PersonalInvitation> = personalInvitationRepository.getPersonalInvitation()
}
