package br.com.mitario.data.repository.datasource

import br.com.mitario.data.entity.PersonalInvitation
import br.com.mitario.data.net.retrofit.PersonalInvitationService

import io.reactivex.Maybe

import javax.inject.Inject

class DefaultPersonalInvitationRemoteDataSource @Inject constructor(
        private val personalInvitationService: PersonalInvitationService) : PersonalInvitationRemoteDataSource {

    /**
     * Passes the service call straight through with no caching. Local persistence is a separate
     * data source.
     */
    override fun getPersonalInvitation(): Maybe<PersonalInvitation> {
        return personalInvitationService.getPersonalInvitation()
    }
}
