/*
 * Fetches the personal invitation as a Maybe, which may complete without emitting any item.
 */
package br.com.mitario.data.net.retrofit

import br.com.mitario.data.entity.PersonalInvitation

import io.reactivex.Maybe

import retrofit2.http.GET

interface PersonalInvitationService {

    @GET("/invitation")
    fun getPersonalInvitation(): Maybe<PersonalInvitation>
}
