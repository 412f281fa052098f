/*
 * Declares fetching the PersonalInvitation remotely as a Maybe, which may complete with no value.
 */
package br.com.mitario.data.repository.datasource

import br.com.mitario.data.entity.PersonalInvitation
import io.reactivex.Maybe

interface PersonalInvitationRemoteDataSource {

    fun getPersonalInvitation(): Maybe<PersonalInvitation>

}
