package br.com.mitario.data.repository

import br.com.mitario.data.entity.PersonalInvitation

import io.reactivex.Completable
import io.reactivex.Maybe

interface PersonalInvitationRepository {
    /**
     * Completes empty when no invitation exists.
     */
    fun getPersonalInvitation(): Maybe<PersonalInvitation>
    fun savePersonalInvitation(personalInvitationEntity: PersonalInvitation): Completable
}
