/*
 * Declares local storage for one PersonalInvitation. It is read as a Maybe, which may be empty,
 * and saved or removed through Completables.
 */
package br.com.mitario.data.repository.datasource

import br.com.mitario.data.entity.PersonalInvitation
import io.reactivex.Completable
import io.reactivex.Maybe

interface PersonalInvitationLocalDataSource {

    fun getPersonalInvitationEntity(): Maybe<PersonalInvitation>

    fun savePersonalInvitationEntity(personalInvitationEntity: PersonalInvitation): Completable

    fun removePersonalInvitationEntity(): Completable

}
